/*
 * Base binding that holds a SignUpViewModel for a layout with no cached views; concrete subclasses
 * implement setViewModel.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import onboarding.SignUpViewModel;

public abstract class ViewModelBinding4 extends ViewDataBinding {



    public SignUpViewModel viewModel;

    public ViewModelBinding4(View _root, Object _bindingComponent) {
        super(_bindingComponent, _root, 2);
    }

    public abstract void setViewModel(SignUpViewModel viewModel);

}
