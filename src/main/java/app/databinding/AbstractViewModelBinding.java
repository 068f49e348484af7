/*
 * Base binding with a LikeViewModel variable and no view fields. Its constructor takes root before
 * bindingComponent and tracks one observable local field.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.like.viewmodel.LikeViewModel;

public abstract class AbstractViewModelBinding extends ViewDataBinding {

    public LikeViewModel viewModel;

    public abstract void setViewModel(LikeViewModel viewModel);

    public AbstractViewModelBinding(View root, Object bindingComponent) {
        super(bindingComponent, root, 1);
    }
}
