/*
 * Exit callbacks for a back press, given the activity, and for task removal.
 */
package app.startup;

import android.app.Activity;

public interface ExitHandler {
    boolean handleExitFromBackPress(Activity activity);

    void handleExitFromTaskRemove();
}
