// Stand-in for the Didomi consent SDK's TV list screen (shrunk t9): a list and the position it shows.
package io.didomi.sdk;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

public class t9_2 extends Fragment {
    /** A: the position selected. */
    public static class Model {
        public int A;
    }

    private final Model model = new Model();
    public RecyclerView K0;

    public Model e3() {
        return model;
    }
}
