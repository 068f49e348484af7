/*
 * Base binding for a layout with one RecyclerView that subclasses must give a refresh method; it
 * holds no view model and no observed slots.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerBinding5 extends ViewDataBinding {
    public final RecyclerView recyclerView;

    public abstract void refresh();

    public RecyclerBinding5(Object obj, View view, RecyclerView recyclerView) {
        super(obj, view, 0);
        this.recyclerView = recyclerView;
    }
}
