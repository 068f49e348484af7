/*
 * Abstract binding with no fields or local slots. Its constructor takes the root before the
 * component, the reverse of the superclass order.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class RootLayoutBinding extends ViewDataBinding {

  public RootLayoutBinding(View _root, Object _bindingComponent) {
    super(_bindingComponent, _root, 0);
  }

}
