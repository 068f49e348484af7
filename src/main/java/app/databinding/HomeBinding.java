/*
 * Base binding for the liked-episodes layout, holding the banner container and two RecyclerViews.
 * FilterSortBinding supplies the LikedEpisodesViewModel logic.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import episodes.LikedEpisodesViewModel;

public abstract class HomeBinding extends ViewDataBinding {
    public final TabsPagerBinding bannerContainer;
    public final RecyclerView rcyBecause;
    public final RecyclerView rcyLatest;
    public LikedEpisodesViewModel viewModel;

    public HomeBinding(Object bindingComponent, View root
            , TabsPagerBinding bannerContainer, RecyclerView rcyBecause, RecyclerView rcyLatest) {
        // Four observed local fields are reserved. FilterSortBinding uses id 0 for the container
        // and ids 1 to 3 for LiveData.
        super(bindingComponent, root, 4);
        this.bannerContainer = bannerContainer;
        this.rcyBecause = rcyBecause;
        this.rcyLatest = rcyLatest;
    }

    public abstract void setViewModel(LikedEpisodesViewModel viewModel);
}
