/*
 * Abstract base for a list screen that holds an included header binding, a vertical recycler and
 * the events view model, and declares one observable slot.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.events.viewmodel.EventsViewModel;
import com.bellavex.view.view.VerticalRecyclerView;

public abstract class HeaderListBinding extends ViewDataBinding {

    public final MediaRouteBinding header;
    public final VerticalRecyclerView recyclerView;
    public EventsViewModel viewModel;

    public HeaderListBinding(Object bindingComponent, View root,
        MediaRouteBinding header, VerticalRecyclerView recyclerView) {
        // The single slot is used by the concrete binding to watch the included header.
        super(bindingComponent, root, 1);
        this.header = header;
        this.recyclerView = recyclerView;
    }

    /**
     * Implementations are expected to push the model's header into the included header binding.
     */
    public abstract void setViewModel(EventsViewModel viewModel);
}
