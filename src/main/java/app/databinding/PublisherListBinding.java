/*
 * Declares the binding for a screen with a cover image, a header layout and a RecyclerView of
 * publishers, bound to a PodcastNetworkFragmentVM through the abstract setViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class PublisherListBinding extends ViewDataBinding {
    public final ImageView coverImage;
    public final RelativeLayout headerLayout;
    public final RecyclerView publisherList;
    public com.bellavex.viewmodel.fragment.home.podcasts.publishers.PodcastNetworkFragmentVM mViewModel;

    public PublisherListBinding(Object _bindingComponent, View _root
        , ImageView coverImage, RelativeLayout headerLayout, RecyclerView publisherList) {
        // Five is the count of observable local field slots ViewDataBinding allocates for this
        // layout.
        super(_bindingComponent, _root, 5);
        this.coverImage = coverImage;
        this.headerLayout = headerLayout;
        this.publisherList = publisherList;
    }

    public abstract void setViewModel(com.bellavex.viewmodel.fragment.home.podcasts.publishers.PodcastNetworkFragmentVM viewModel);
}
