/*
 * Abstract binding over a root view that holds a TemplateBindingBase component and a replaceable
 * CallbackHolder viewModel. Each subclass decides in setViewModel how a new model leads to
 * rebinding.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.callback.CallbackHolder;

public abstract class BaseViewBinding extends ViewDataBinding {

    public CallbackHolder viewModel;

    // views for binding
    public final TemplateBindingBase component;

    public BaseViewBinding(final Object bindingComponent, final View root, final TemplateBindingBase component) {
        super(bindingComponent, root, 2);
        this.component = component;
    }

    public abstract void setViewModel(CallbackHolder viewModel);
}
