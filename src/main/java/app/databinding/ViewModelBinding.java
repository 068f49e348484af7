package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.callback.CallbackHolder;

/**
 * Base class for layouts that hold one child binding and a {@link CallbackHolder} variable.
 */
public abstract class ViewModelBinding extends ViewDataBinding {

    /**
     * The child binding.
     */
    @NonNull
    public final TemplateBindingBase childBinding;

    /**
     * The bound {@link CallbackHolder}.
     */
    @Nullable
    public CallbackHolder viewModel;

    public ViewModelBinding(final @NonNull Object bindingComponent, final @NonNull View root,
                               final @NonNull TemplateBindingBase childBinding) {
        // The third argument reserves two local field slots for observables that subclasses
        // register.
        super(bindingComponent, root, 2);
        this.childBinding = childBinding;
    }

    /**
     * Sets the {@link CallbackHolder} instance used by this layout.
     */
    public abstract void setViewModel(@Nullable CallbackHolder viewModel);
}
