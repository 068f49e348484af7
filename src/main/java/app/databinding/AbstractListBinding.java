/*
 * Base for a binding around one RecyclerView with a CategorySelectionModel variable. LAYOUT_INDEX
 * doubles as the observable local field count passed to the base.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.queue.CategorySelectionModel;

public abstract class AbstractListBinding extends ViewDataBinding {
    /**
     * Zero, so the base binding tracks no observable fields.
     */
    public static final int LAYOUT_INDEX = 0;

    public final RecyclerView listView;
    public CategorySelectionModel viewModel;

    public abstract void setViewModel(CategorySelectionModel viewModel);

    public AbstractListBinding(Object bindingComponent, View root, RecyclerView listView) {
        super(bindingComponent, root, LAYOUT_INDEX);
        this.listView = listView;
    }
}
