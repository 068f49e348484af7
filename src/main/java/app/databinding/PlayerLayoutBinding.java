/*
 * Abstract binding for a layout whose root is a FrameLayout holding an included playbar binding.
 * Subclasses supply setViewModel for a ViewModelBase.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import viewmodel.ViewModelBase;

public abstract class PlayerLayoutBinding extends ViewDataBinding {

    public ViewModelBase viewModel;
    public final FrameLayout rootLayout;
    public final PlaybarBinding includedBinding;

    public PlayerLayoutBinding(Object bindingComponent, View root, FrameLayout rootLayout, PlaybarBinding includedBinding) {
        // The 1 is the number of local field slots the base class tracks for observed values.
        super(bindingComponent, root, 1);
        this.rootLayout = rootLayout;
        this.includedBinding = includedBinding;
    }

    public abstract void setViewModel(ViewModelBase viewModel);
}
