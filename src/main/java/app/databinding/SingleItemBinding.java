/*
 * Abstract binding with no view fields. It carries a login form view model that subclasses set,
 * and reserves one local field slot.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.auth.login.LoginFormViewModel;

public abstract class SingleItemBinding extends ViewDataBinding {

  public LoginFormViewModel viewModel;

  public SingleItemBinding(View _root, Object _bindingComponent) {
    super(_bindingComponent, _root, 1);
  }

  public abstract void setViewModel(LoginFormViewModel viewModel);
}
