/*
 * Base binding around a VerticalRecyclerView, offering two constructors.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.bellavex.view.view.VerticalRecyclerView;

public abstract class AbstractVerticalListBinding extends ViewDataBinding {

    public VerticalRecyclerView recyclerView;

    /**
     * Lets a subclass choose the observable local field count; this overload leaves recyclerView
     * null.
     */
    public AbstractVerticalListBinding(int localFieldCount, View root, Object bindingComponent) {
        super(bindingComponent, root, localFieldCount);
    }

    public AbstractVerticalListBinding(Object bindingComponent, View root, VerticalRecyclerView recyclerView) {
        // Fixed at zero observable local fields.
        super(bindingComponent, root, 0);
        this.recyclerView = recyclerView;
    }
}
