/*
 * Base binding for a layout with a nested TabsPagerBinding container above a RecyclerView.
 * ItemsBinding fills it from mapped views and implements refresh.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class BannerListBinding extends ViewDataBinding {
    public final TabsPagerBinding bannerContainer;
    public final RecyclerView recItems;

    public BannerListBinding(Object bindingComponent, View root
            , TabsPagerBinding bannerContainer, RecyclerView recItems) {
        // One observed local field is reserved. ItemsBinding uses id 0 to watch the nested
        // container binding.
        super(bindingComponent, root, 1);
        this.bannerContainer = bannerContainer;
        this.recItems = recItems;
    }

    public abstract void refresh();
}
