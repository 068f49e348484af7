/*
 * Abstract data-binding base with one RecyclerView field, no local observable slots and an
 * abstract onBindData hook, which RecyclerScreenBinding implements with an empty body.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerListBaseBinding extends ViewDataBinding {
    public final RecyclerView recyclerView;

    public RecyclerListBaseBinding(Object _bindingComponent, View _root, RecyclerView recyclerView) {
        super(_bindingComponent, _root, 0);
        this.recyclerView = recyclerView;
    }

    public abstract void onBindData();
}
