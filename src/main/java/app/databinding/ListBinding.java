package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.header.HeaderViewModel;

public abstract class ListBinding extends ViewDataBinding {

  public HeaderViewModel viewModel;

  public final RecyclerView recyclerView;

  public ListBinding(Object _bindingComponent, View _root, RecyclerView recyclerView) {
    super(1, _root, _bindingComponent);
    this.recyclerView = recyclerView;
  }

  public abstract void setViewModel(HeaderViewModel viewModel);
}
