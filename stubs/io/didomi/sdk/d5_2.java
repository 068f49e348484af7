// Stand-in for the Didomi consent SDK's purpose-detail screen (shrunk d5): a dialog over its purposes' state.
package io.didomi.sdk;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.MutableLiveData;

import io.didomi.sdk.purpose.common.model.PurposeCategory;
import io.didomi.sdk.view.mobile.DidomiToggle;

import java.util.HashMap;
import java.util.Map;

public class d5_2 extends DialogFragment {
    /** The purposes' consent state. */
    public static class Model {
        public final MutableLiveData<Purpose> v = new MutableLiveData<>();
        public final Map<String, DidomiToggle.b_2> states = new HashMap<>();

        /** The state of a category: enabled only if all its purposes are. */
        public DidomiToggle.b_2 y2(PurposeCategory category) {
            DidomiToggle.b_2 result = DidomiToggle.b_2.ENABLED;
            for (String id : category.getPurposeIds()) {
                DidomiToggle.b_2 state = states.get(id);
                if (state == null || state == DidomiToggle.b_2.UNKNOWN) return DidomiToggle.b_2.UNKNOWN;
                if (state == DidomiToggle.b_2.DISABLED) result = DidomiToggle.b_2.DISABLED;
            }
            return result;
        }

        /** Whether the purpose is the one shown. */
        public boolean X2(Purpose purpose) {
            Purpose shown = v.getValue();
            return shown != null && shown.getId().equals(purpose.getId());
        }
    }

    /** The toggles on screen, by purpose id. */
    public static class Toggles {
        public final Map<String, DidomiToggle.b_2> states = new HashMap<>();
        public final Map<String, DidomiToggle.b_2> categoryStates = new HashMap<>();

        public void x(String purposeId, DidomiToggle.b_2 state, DidomiToggle.b_2 categoryState, boolean animate) {
            states.put(purposeId, state);
            categoryStates.put(purposeId, categoryState);
        }
    }

    private final Model model = new Model();
    public Toggles P0 = new Toggles();
    public Object category;
    public int refreshCount;

    public Model f3() {
        return model;
    }

    public Object g3() {
        return category;
    }

    /** Shows the state again. */
    public void i3() {
        model.states.putAll(P0.states);
        refreshCount++;
    }

    public void W2() {
        dismiss();
    }
}
