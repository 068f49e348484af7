/*
 * Abstract base for a layout whose content is a RecyclerView, holding a PublisherSelectionModel.
 * It reserves no local field ids for observation, and subclasses supply setModel.
 */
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
    super(_bindingComponent, _root, 0);
    this.recyclerView = recyclerView;
  }

  public abstract void setModel(PublisherSelectionModel model);
}
