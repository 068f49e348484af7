/*
 * Abstract binding for a layout holding one RecyclerView, bound to a ListModel through setList.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import notificationsvm.ListModel;

public abstract class RecyclerBinding3 extends ViewDataBinding {
  public final RecyclerView recycler;

  public ListModel data;

  public RecyclerBinding3(Object bindingComponent, View view, RecyclerView recycler) {
    super(bindingComponent, view, 1);
    this.recycler = recycler;
  }

  public abstract void setList(ListModel data);

  /**
   * Returns whatever is stored in data, which stays null until a subclass assigns it.
   */
  public ListModel getList() {
    return data;
  }
}
