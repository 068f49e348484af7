// Stand-in for the Didomi consent SDK's accessibility helper (shrunk g0): a view's spoken description.
package io.didomi.sdk;

import android.view.View;

public final class g0_2 {
    private g0_2() {
    }

    /** Describes the view by its title and, if any, its state. */
    public static void d(View view, String title, String state) {
        if (title == null) return;
        view.setContentDescription(state == null || state.isEmpty() ? title : title + ", " + state);
    }
}
