/*
 * Base binding for a layout with one AimButton and a LoginPresenter view model, which subclasses
 * supply through setViewModel.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.login.LoginPresenter;
import com.renvolia.framework.mvvvm.view.AimButton;

public abstract class ActionButtonBinding extends ViewDataBinding {
    public final AimButton buttonAction;
    public LoginPresenter<?> mViewModel;

    public ActionButtonBinding(Object bindingComponent, View root
            , AimButton buttonAction) {
        // The last argument 1 reserves one observed local field for subclasses to register.
        super(bindingComponent, root, 1);
        this.buttonAction = buttonAction;
    }

    public abstract void setViewModel(LoginPresenter<?> viewModel);
}
