/*
 * Declares the binding for a layout holding a single RecyclerView driven by a MoodSelectionModel;
 * it reserves no observable local fields.
 */
package app.databinding;

import android.view.View;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.queue.MoodSelectionModel;

public abstract class ListBinding7 extends ViewDataBinding {
    /**
     * A public constant set once to 0 by the static initializer below.
     */
    public static final int DEFAULT_INDEX;
    public final RecyclerView recyclerView;
    public MoodSelectionModel mViewModel;

    static {
        DEFAULT_INDEX = 0;
    }

    public ListBinding7(Object _bindingComponent, View _root
        , RecyclerView recyclerView) {
        super(_bindingComponent, _root, 0);
        this.recyclerView = recyclerView;
    }

    public abstract void setViewModel(MoodSelectionModel viewModel);
}
