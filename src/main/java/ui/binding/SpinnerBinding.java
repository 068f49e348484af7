package ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.renvolia.framework.mvvvm.view.AIMSpinner;

public abstract class SpinnerBinding extends ViewDataBinding {
    @NonNull
    public final AIMSpinner spinner;

    public SpinnerBinding(Object _bindingComponent, View _root, AIMSpinner spinner) {
        super(0, _root, _bindingComponent);
        this.spinner = spinner;
    }
}
