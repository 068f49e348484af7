package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import podcast.detail.HomePagerItemViewModel;

public abstract class AbstractHomePagerBinding extends ViewDataBinding {

    public final HomeLayoutBinding pagerLayout;
    public HomePagerItemViewModel pagerItem;

    public abstract void setViewModel(HomePagerItemViewModel pagerItem);

    public AbstractHomePagerBinding(Object bindingComponent, View root, HomeLayoutBinding pagerLayout) {
        super(1, root, bindingComponent);
        this.pagerLayout = pagerLayout;
    }
}
