// Stand-in for the Didomi consent SDK's sensitive-data screen (shrunk w7): a fragment over its model.
package io.didomi.sdk;

import androidx.fragment.app.Fragment;

public class w7_2 extends Fragment {
    /** i1: the user closed the screen. */
    public static class Model {
        public boolean closed;

        public void i1() {
            closed = true;
        }
    }

    private final Model model = new Model();

    public Model e3() {
        return model;
    }
}
