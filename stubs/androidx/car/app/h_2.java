// Stand-in for a shrinker-merged helper class (h_2) of outlined calls: data-binding inflation with its null checks, JSON decoding through a Gson builder, string joining.
package androidx.car.app;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.gson.d_2;

import java.io.Reader;

public final class h_2 {
    private h_2() {
    }

    /**
     * Inflates the layout through data binding: the checked argument must be set (its name is given for the
     * message), and so must the binding that comes out (the message says what was inflated).
     */
    public static ViewDataBinding b(Object checked, String checkedName, LayoutInflater inflater, int layoutId,
                                    ViewGroup parent, boolean attachToParent, DataBindingComponent component,
                                    String resultMessage) {
        if (checked == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + checkedName);
        }
        ViewDataBinding binding = DataBindingUtil.inflate(inflater, layoutId, parent, attachToParent, component);
        if (binding == null) {
            throw new NullPointerException(resultMessage + " must not be null");
        }
        return binding;
    }

    /** Decodes the JSON from the reader into the class, with a Gson that skips fields with the given modifiers. */
    public static Object c(d_2 builder, int[] excludedModifiers, Reader reader, Class<?> type) {
        return builder.excludeFieldsWithModifiers(excludedModifiers).create().fromJson(reader, type);
    }

    /** The text followed by the value. */
    public static String e(String text, Object value) {
        return text + value;
    }
}
