/*
 * Abstract base for a layout binding that holds a ForgotPasswordViewModel. The 1 passed to the
 * superclass declares one observed field.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ReversedItemBinding extends ViewDataBinding {

    public app.auth.viewmodel.ForgotPasswordViewModel mViewModel;

    public ReversedItemBinding(View view, Object obj) {
        super(obj, view, 1);
    }

    public abstract void setViewModel(app.auth.viewmodel.ForgotPasswordViewModel forgotPasswordViewModel);
}
