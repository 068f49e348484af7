/*
 * Base binding holding an ActionViewModel that subclasses set through setViewModel; it has no
 * bound child views and no observed field slots.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import home.ActionViewModel;

public abstract class FragmentOfflineDialogBinding extends ViewDataBinding {
    public ActionViewModel viewModel;

    public abstract void setViewModel(ActionViewModel viewModel);

    public FragmentOfflineDialogBinding(View view, Object obj) {
        super(obj, view, 0);
    }
}
