/*
 * Abstract base for a layout that includes a TemplateBindingBase as pager and holds a
 * CallbackHolder model. It reserves two local field ids, and subclasses implement setModel.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.callback.CallbackHolder;

public abstract class ModelIncludeBinding extends ViewDataBinding {
    public final TemplateBindingBase pager;

    public CallbackHolder model;

    public ModelIncludeBinding(Object _bindingComponent, View _root, TemplateBindingBase pager) {
        super(_bindingComponent, _root, 2);
        this.pager = pager;
    }

    public abstract void setModel(CallbackHolder model);
}
