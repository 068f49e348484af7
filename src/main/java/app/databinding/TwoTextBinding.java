/*
 * Abstract base for a layout with no bound variables and no observed local fields.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class TwoTextBinding extends ViewDataBinding {
  public TwoTextBinding(Object _bindingComponent, View _root) {
    super(_bindingComponent, _root, 0);
  }
}
