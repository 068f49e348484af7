package runloop;

import java.util.concurrent.ScheduledThreadPoolExecutor;

import logging.Logger;

/** The database connection's run loop: one thread that runs its tasks in order. */
public class LoopExecutor extends ScheduledThreadPoolExecutor {

    public LoopExecutor() {
        super(1, runnable -> {
            Thread thread = new Thread(runnable, "FirebaseDatabaseWorker");
            thread.setDaemon(true);
            return thread;
        });
        setKeepAliveTime(3, java.util.concurrent.TimeUnit.SECONDS);
    }

    // A task that failed is logged; the loop goes on.
    @Override
    protected void afterExecute(Runnable task, Throwable error) {
        super.afterExecute(task, error);
        if (error != null) {
            Logger.error(this, error, "Run loop task failed");
        }
    }
}
