package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.queue.PublisherSelectionModel;

public abstract class RecyclerOnlyBinding extends ViewDataBinding {
  public static final int mOrientation;

  public final RecyclerView recyclerView;

  public PublisherSelectionModel model;

  static {
    mOrientation = 0;
  }

  public RecyclerOnlyBinding(Object _bindingComponent, View _root, RecyclerView recyclerView) {
    super(0, _root, _bindingComponent);
    this.recyclerView = recyclerView;
  }

  public abstract void setModel(PublisherSelectionModel model);
}
