/*
 * Abstract base that holds an included template binding and a CallbackHolder view model;
 * ActivityAtBinding3 fills both.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.callback.CallbackHolder;

public abstract class DetailBaseBinding extends ViewDataBinding {
  public final TemplateBindingBase contentBinding;

  public CallbackHolder mViewModel;

  public DetailBaseBinding(Object _bindingComponent, View _root,
      TemplateBindingBase contentBinding) {
    // Two local field slots: 0 for the template and 1 for the view model, as
    // ActivityAtBinding3.onFieldChange uses them.
    super(_bindingComponent, _root, 2);
    this.contentBinding = contentBinding;
  }

  public abstract void setViewModel(CallbackHolder viewModel);
}
