/*
 * Binding base that exposes a single AIMSpinner view and tracks no observable fields.
 */
package ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.renvolia.framework.mvvvm.view.AIMSpinner;

public abstract class SpinnerBinding extends ViewDataBinding {
    @NonNull
    public final AIMSpinner spinner;

    public SpinnerBinding(Object _bindingComponent, View _root, AIMSpinner spinner) {
        super(_bindingComponent, _root, 0);
        this.spinner = spinner;
    }
}
