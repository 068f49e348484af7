// Stand-in for the Didomi consent SDK's vendors screen (shrunk z7): a fragment over the vendors' consent state.
package io.didomi.sdk;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import io.didomi.sdk.view.mobile.DidomiToggle;

import java.util.HashMap;
import java.util.Map;

public class z7_2 extends Fragment {
    /** The vendors' consent state; l: a change is being applied. */
    public static class Model {
        public boolean l;
        public final MutableLiveData<Vendor> p = new MutableLiveData<>();
        public final Map<String, DidomiToggle.b_2> states = new HashMap<>();

        /** Whether the vendor is the one selected. */
        public boolean T1(Vendor vendor) {
            Vendor selected = p.getValue();
            return selected != null && selected.getId().equals(vendor.getId());
        }

        public boolean S1(Vendor vendor) {
            return T1(vendor);
        }

        /** Records the vendor's new state. */
        public void O0(Vendor vendor, DidomiToggle.b_2 state) {
            states.put(vendor.getId(), state);
        }

        public void C0(Vendor vendor, DidomiToggle.b_2 state) {
            O0(vendor, state);
        }
    }

    private final Model model = new Model();
    public RecyclerView N0;

    public Model f3() {
        return model;
    }
}
