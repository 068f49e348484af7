/*
 * Abstract binding base that carries one extra object alongside the root view.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ExtraBinding extends ViewDataBinding {

  public final Object extra;

  /**
   * Parameters arrive in a different order from the superclass, which receives them as component,
   * view, count.
   */
  public ExtraBinding(int localFieldCount, View view, Object bindingComponent, Object extra) {
    super(bindingComponent, view, localFieldCount);
    this.extra = extra;
  }

}
