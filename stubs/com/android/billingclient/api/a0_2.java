// Stand-in for a shrinker-merged runnable wrapper (a0_2) that worker threads run their task through.
package com.android.billingclient.api;

public final class a0_2 implements Runnable {
    private final Runnable task;

    public a0_2(Runnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.run();
    }
}
