/*
 * Abstract binding for a layout bound to an ErrorModel, tracking two observable local fields;
 * subclasses implement setItem.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.queue.ErrorModel;

public abstract class SingleItemBinding2 extends ViewDataBinding {
  public ErrorModel item;

  /**
   * Takes the view before the component, the reverse of the superclass order.
   */
  public SingleItemBinding2(View view, Object bindingComponent) {
    super(bindingComponent, view, 2);
  }

  public abstract void setItem(ErrorModel item);
}
