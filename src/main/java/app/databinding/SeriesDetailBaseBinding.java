package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.bellavex.viewmodel.fragment.home.podcasts.series.SeriesDetailFragmentVM;

public abstract class SeriesDetailBaseBinding extends ViewDataBinding {
    public final RecyclerView recyclerView;
    public SeriesDetailFragmentVM viewModel;

    public SeriesDetailBaseBinding(Object _bindingComponent, View _root, RecyclerView recyclerView) {
        super(2, _root, _bindingComponent);
        this.recyclerView = recyclerView;
    }

    public abstract void setViewModel(SeriesDetailFragmentVM viewModel);
}
