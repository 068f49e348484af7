package app.events;

/** What may flush the queued app events. */
public interface FlushTrigger {

    /** Told when the events may be flushed; flushes them if the settings ask for it. */
    interface Listener {
        void flushIfNeeded();
    }
}
