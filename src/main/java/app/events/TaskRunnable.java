/*
 * Runs a PendingTask on whatever thread executes this runnable. It skips the task when FensaTix
 * reports either this runnable or the PendingTask class.
 */
package app.events;

import app.fensatix.FensaTix;

public final class TaskRunnable implements Runnable {

    public final PendingTask task;

    public TaskRunnable(PendingTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        if (!FensaTix.INSTANCE.isReported(this)) {
            try {
                PendingTask task = this.task;
                if (!FensaTix.INSTANCE.isReported(PendingTask.class)) {
                    try {
                        // A throwable from perform is recorded against PendingTask.class. Anything
                        // else thrown in the outer block is recorded against this runnable, so
                        // nothing escapes run.
                        task.perform();
                    } catch (Throwable e) {
                        FensaTix.INSTANCE.recordCrash(PendingTask.class, e);
                    }
                }
            } catch (Throwable e) {
                FensaTix.INSTANCE.recordCrash(this, e);
            }
        }
    }
}
