/*
 * Abstract data-binding base for the series detail screen, holding its RecyclerView and a
 * SeriesDetailFragmentVM that a subclass sets through setViewModel; two local observable slots are
 * reserved.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.bellavex.viewmodel.fragment.home.podcasts.series.SeriesDetailFragmentVM;

public abstract class SeriesDetailBaseBinding extends ViewDataBinding {
    public final RecyclerView recyclerView;
    public SeriesDetailFragmentVM viewModel;

    public SeriesDetailBaseBinding(Object _bindingComponent, View _root, RecyclerView recyclerView) {
        super(_bindingComponent, _root, 2);
        this.recyclerView = recyclerView;
    }

    public abstract void setViewModel(SeriesDetailFragmentVM viewModel);
}
