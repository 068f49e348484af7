package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import actionbutton.ActionButtonViewModel;
import com.renvolia.framework.mvvvm.view.AimButton;

public abstract class ActionButtonBinding extends ViewDataBinding {
    public final AimButton buttonAction;
    public ActionButtonViewModel mViewModel;

    public ActionButtonBinding(Object bindingComponent, View root
            , AimButton buttonAction) {
        super(bindingComponent, root, 1);
        this.buttonAction = buttonAction;
    }

    public abstract void setViewModel(ActionButtonViewModel viewModel);
}
