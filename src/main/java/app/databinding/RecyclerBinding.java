/*
 * Abstract holder for a layout with one VerticalRecyclerView and no observed local fields;
 * subclasses implement setHandler, which takes no arguments.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.bellavex.view.view.VerticalRecyclerView;

public abstract class RecyclerBinding extends ViewDataBinding {

    public final VerticalRecyclerView recyclerView;

    public RecyclerBinding(Object _bindingComponent, View _root
        , VerticalRecyclerView recyclerView
    ) {
        super(_bindingComponent, _root, 0);
        this.recyclerView = recyclerView;
    }

    public abstract void setHandler();

}
