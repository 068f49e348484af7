/*
 * Abstract binding base that holds a web view model and declares two observable slots.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import browser.WebViewModel;

public abstract class ContentBinding extends ViewDataBinding {

    public WebViewModel viewModel;

    public ContentBinding(View root, Object bindingComponent) {
        // The third argument is the number of observable slots the concrete binding may register.
        super(bindingComponent, root, 2);
    }

    public abstract void setViewModel(WebViewModel viewModel);
}
