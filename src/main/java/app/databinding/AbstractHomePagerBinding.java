/*
 * Base for a binding that wraps an included tabbed pager layout and takes a HomePagerItemViewModel
 * through setViewModel.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import podcast.detail.HomePagerItemViewModel;

public abstract class AbstractHomePagerBinding extends ViewDataBinding {

    public final TabbedPagerBinding pagerLayout;
    public HomePagerItemViewModel pagerItem;

    public abstract void setViewModel(HomePagerItemViewModel pagerItem);

    public AbstractHomePagerBinding(Object bindingComponent, View root, TabbedPagerBinding pagerLayout) {
        // One observable local field is tracked; HomePagerBinding uses it for the included pager
        // binding.
        super(bindingComponent, root, 1);
        this.pagerLayout = pagerLayout;
    }
}
