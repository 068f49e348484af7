package textinput;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import bo.LoginViewModel;
import com.nornevan.c98fm.BR;

/** The binding of the debug dialog's log-in page (fragment_dialog_login): a PIN field bound to the view model's text. */
public abstract class DialogLoginBinding extends ViewDataBinding {

    @Bindable
    protected LoginViewModel viewModel;

    protected DialogLoginBinding(View root, DataBindingComponent bindingComponent) {
        super(bindingComponent, root, 1);
    }

    @Nullable
    public LoginViewModel getViewModel() {
        return viewModel;
    }

    public abstract void setViewModel(@Nullable LoginViewModel viewModel);

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variableId != BR.viewModel) return false;
        setViewModel((LoginViewModel) variable);
        return true;
    }
}
