/*
 * Declares an abstract binding that holds an EmailVerifViewModel for subclasses to set.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import emailverifvm.EmailVerifViewModel;

public abstract class ContentBinding2 extends ViewDataBinding {
    public EmailVerifViewModel viewModel;

    public abstract void setViewModel(EmailVerifViewModel ContentViewModel);

    public ContentBinding2(View view, Object _bindingComponent) {
        // The 1 tells ViewDataBinding that one local field is observed.
        super(_bindingComponent, view, 1);
    }
}
