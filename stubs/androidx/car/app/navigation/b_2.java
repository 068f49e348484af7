// Stand-in for a shrinker-merged lambda class (b_2): the task that releases a player's analytics collector on the player's handler.
package androidx.car.app.navigation;

import com.google.android.exoplayer2.analytics.AnalyticsCollector;

public final class b_2 implements Runnable {
    private final AnalyticsCollector collector;

    /** The kind is the shrinker's lambda number. */
    public b_2(AnalyticsCollector collector, int kind) {
        this.collector = collector;
    }

    @Override
    public void run() {
        collector.release();
    }
}
