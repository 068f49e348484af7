/*
 * Abstract base holding a ContactViewModel with no observed local fields; its constructor takes
 * the root view before the binding component.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import contact.ContactViewModel;

public abstract class SingleViewModelBinding extends ViewDataBinding {
  public ContactViewModel model;

  public SingleViewModelBinding(View _root, Object _bindingComponent) {
    super(_bindingComponent, _root, 0);
  }

  public abstract void setModel(ContactViewModel model);
}
