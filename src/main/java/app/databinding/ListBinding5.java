/*
 * Abstract data binding that exposes a RecyclerView and holds an AllCategoryViewModel, which the
 * subclass's setViewModel sets.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class ListBinding5 extends ViewDataBinding {
    // variables
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @Bindable protected category.AllCategoryViewModel mViewModel;

    protected ListBinding5(Object _bindingComponent, View _root
        , androidx.recyclerview.widget.RecyclerView recyclerView
    ) {
        // A local field count of 0 means no observable field of the model is watched for changes.
        super(_bindingComponent, _root, 0);
        this.recyclerView = recyclerView;
    }
    public abstract void setViewModel(@Nullable category.AllCategoryViewModel ViewModel);
}
