package runloop;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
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
        if (error == null && task instanceof Future<?> && ((Future<?>) task).isDone()) {
            try {
                ((Future<?>) task).get();
            } catch (CancellationException cancelled) {
                // A cancelled task did not fail.
            } catch (ExecutionException failed) {
                error = failed.getCause();
            } catch (InterruptedException interrupted) {
                Thread.currentThread().interrupt();
            }
        }
        if (error != null) {
            Logger.error(this, error, "Run loop task failed");
        }
    }
}
