package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.auth.login.LoginFormViewModel;

public abstract class SingleItemBinding extends ViewDataBinding {

  public LoginFormViewModel viewModel;

  public SingleItemBinding(View _root, Object _bindingComponent) {
    super(1, _root, _bindingComponent);
  }

  public abstract void setViewModel(LoginFormViewModel viewModel);
}
