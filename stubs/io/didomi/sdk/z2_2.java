// Stand-in for the Didomi consent SDK's vendor-detail screen (shrunk z2): shows a vendor once its data is loaded.
package io.didomi.sdk;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

public class z2_2 extends Fragment {
    /** s: whether the vendor's data has loaded. */
    public static class Model {
        public final MutableLiveData<Boolean> s = new MutableLiveData<>();
    }

    private final Model model = new Model();
    public Observer<Boolean> M0;
    public Vendor shown;

    public Model g3() {
        return model;
    }

    /** Shows the vendor in the view. */
    public void f3(View view, Vendor vendor) {
        shown = vendor;
        view.setContentDescription(vendor.getName());
    }
}
