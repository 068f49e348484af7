/*
 * Abstract data binding that exposes a RecyclerView and holds a SeriesViewModel, which the
 * subclass's setViewModel sets. The count passed to the superclass reserves one observable local
 * field slot for subclasses.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class SeriesListBinding extends ViewDataBinding {
    // variables
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @Bindable protected com.bellavex.viewmodel.fragment.home.podcasts.series.SeriesViewModel mViewModel;

    protected SeriesListBinding(Object _bindingComponent, View _root
        , androidx.recyclerview.widget.RecyclerView recyclerView
    ) {
        super(_bindingComponent, _root, 1);
        this.recyclerView = recyclerView;
    }
    public abstract void setViewModel(@Nullable com.bellavex.viewmodel.fragment.home.podcasts.series.SeriesViewModel ViewModel);
}
