package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.liked.LikedViewModel;

public abstract class ItemBinding3 extends ViewDataBinding {
    public final app.databinding.TabbedPagerBinding headerView;
    public LikedViewModel mViewModel;

    public ItemBinding3(Object _bindingComponent, View _root
        , app.databinding.TabbedPagerBinding headerView) {
        super(1, _root, _bindingComponent);
        this.headerView = headerView;
    }

    public abstract void setViewModel(LikedViewModel viewModel);
}
