package we

/** A set of listeners of one kind; each event reaches them through an [Action]. */
class ListenerRegistry {

    // One event, given to each listener in turn.
    fun interface Action {
        fun invoke(o: Any)
    }
}
