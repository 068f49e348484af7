// Stand-in for the Didomi consent SDK's TV screen that takes focus itself (shrunk q3).
package io.didomi.sdk;

import android.view.View;

import androidx.fragment.app.Fragment;

public class q3_2 extends Fragment {
    /** Gives the screen the focus. */
    public void t() {
        View view = getView();
        if (view != null) view.requestFocus();
    }
}
