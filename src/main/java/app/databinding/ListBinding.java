/*
 * Abstract binding that holds one recycler view and a header view model. Subclasses set the model
 * through setViewModel, and one local field slot is reserved for observable registrations.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import header.HeaderViewModel;

public abstract class ListBinding extends ViewDataBinding {

  public HeaderViewModel viewModel;

  public final RecyclerView recyclerView;

  public ListBinding(Object _bindingComponent, View _root, RecyclerView recyclerView) {
    super(_bindingComponent, _root, 1);
    this.recyclerView = recyclerView;
  }

  public abstract void setViewModel(HeaderViewModel viewModel);
}
