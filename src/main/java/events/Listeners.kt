package events

/** Listeners told of one kind of event. */
class Listeners {

    // What each listener is given when the event happens.
    interface Event {
        fun invoke(result: Any)
    }
}
