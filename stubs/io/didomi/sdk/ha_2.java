// Stand-in for the Didomi consent SDK's TV vendor screen (shrunk ha): a fragment over its model.
package io.didomi.sdk;

import androidx.fragment.app.Fragment;

public class ha_2 extends Fragment {
    /** J2: keeps the user's choices. */
    public static class Model {
        public boolean saved;

        public void J2() {
            saved = true;
        }
    }

    private final Model model = new Model();

    public Model f3() {
        return model;
    }
}
