// Stand-in for a shrinker-merged lambda class (g_2): a task run on an activity's UI thread once its work is done, which closes the activity.
package androidx.activity;

import android.app.Activity;

public final class g_2 implements Runnable {
    private final Activity activity;

    /** The kind is the shrinker's lambda number. */
    public g_2(Activity activity, int kind) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
