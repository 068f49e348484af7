/*
 * Abstract data-binding base for a layout holding one RecyclerView: it keeps that view and a
 * public PodcastListViewModel, which subclasses bind through setViewModel, and passes 0 observed
 * LiveData fields to ViewDataBinding.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import browse.PodcastListViewModel;

public abstract class ListItemBinding2 extends ViewDataBinding {
    public PodcastListViewModel viewModel;
    public final RecyclerView recyclerView;

    public abstract void setViewModel(PodcastListViewModel podcastListViewModel);

    public ListItemBinding2(Object bindingComponent, View view, RecyclerView recyclerView) {
        super(bindingComponent, view, 0);
        this.recyclerView = recyclerView;
    }
}
