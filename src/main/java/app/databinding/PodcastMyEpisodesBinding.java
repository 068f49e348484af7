/*
 * Declares the list field shared by bindings of a PodcastMyEpisodesFragmentVM. Subclasses
 * implement setViewModel, and one observable slot is reserved in the base class.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.bellavex.viewmodel.fragment.home.podcasts.myepisodes.PodcastMyEpisodesFragmentVM;

public abstract class PodcastMyEpisodesBinding extends ViewDataBinding {
    public PodcastMyEpisodesFragmentVM viewModel;
    public final RecyclerView recyclerView;

    public PodcastMyEpisodesBinding(Object _bindingComponent, View _root, RecyclerView recyclerView) {
        super(_bindingComponent, _root, 1);
        this.recyclerView = recyclerView;
    }

    public abstract void setViewModel(PodcastMyEpisodesFragmentVM podcastMyEpisodesFragmentVM);
}
