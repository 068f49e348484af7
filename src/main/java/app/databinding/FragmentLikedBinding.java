/*
 * Declares the binding for a layout whose header is an included TabbedPagerBinding, with a
 * LikedViewModel slot that subclasses fill through setViewModel.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import db.LikedViewModel;

public abstract class FragmentLikedBinding extends ViewDataBinding {
    public final app.databinding.TabbedPagerBinding headerView;
    public LikedViewModel mViewModel;

    public FragmentLikedBinding(Object _bindingComponent, View _root
        , app.databinding.TabbedPagerBinding headerView) {
        super(_bindingComponent, _root, 1);
        this.headerView = headerView;
    }

    public abstract void setViewModel(LikedViewModel viewModel);
}
