/*
 * Abstract data binding that exposes a RecyclerView and holds a SeriesListItemModel.
 * SingleListBinding implements it and stores the model without triggering any rebind.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class RecyclerBinding4 extends ViewDataBinding {
    public static final int IDLE = 0;
    // variables
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @Bindable protected app.queue.SeriesListItemModel mViewModel;

    protected RecyclerBinding4(Object _bindingComponent, View _root
        , androidx.recyclerview.widget.RecyclerView recyclerView
    ) {
        // A local field count of 0 means nothing on the model is observed.
        super(_bindingComponent, _root, 0);
        this.recyclerView = recyclerView;
    }
    public abstract void setViewModel(@Nullable app.queue.SeriesListItemModel ViewModel);
}
