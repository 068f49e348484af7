package app.events;

/** A piece of app-events work queued to run later. */
public interface PendingTask {
    void perform();
}
