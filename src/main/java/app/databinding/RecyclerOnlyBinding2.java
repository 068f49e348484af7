/*
 * Declares an abstract binding whose only view is a RecyclerView, leaving refreshBindings to its
 * subclasses.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerOnlyBinding2 extends ViewDataBinding {
    public final RecyclerView recyclerView;

    public abstract void refreshBindings();

    public RecyclerOnlyBinding2(Object _bindingComponent, View root, RecyclerView recyclerView) {
        // The 0 means this binding observes no local fields.
        super(_bindingComponent, root, 0);
        this.recyclerView = recyclerView;
    }
}
