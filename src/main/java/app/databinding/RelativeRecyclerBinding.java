/*
 * Abstract base for a layout with a RelativeLayout root, holding an ItemDetailViewModel. It
 * reserves four local field ids for observation, and subclasses implement setModel.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import app.items.viewmodel.ItemDetailViewModel;

public abstract class RelativeRecyclerBinding extends ViewDataBinding {
  public final RelativeLayout rootLayout;

  public ItemDetailViewModel model;

  public RelativeRecyclerBinding(Object _bindingComponent, View _root, RelativeLayout rootLayout) {
    super(_bindingComponent, _root, 4);
    this.rootLayout = rootLayout;
  }

  public abstract void setModel(ItemDetailViewModel model);
}
