/*
 * Abstract binding for a layout with one icon bound to a FilterViewModel held in value; subclasses
 * implement setValue.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import app.queue.FilterViewModel;

public abstract class ImageValueBinding extends ViewDataBinding {
  public static final int DEFAULT_INDEX = 0;

  public final ImageView icon;
  public FilterViewModel value;

  public ImageValueBinding(Object bindingComponent, View view, ImageView icon) {
    // Seven observable local fields are tracked for this layout's change callbacks.
    super(bindingComponent, view, 7);
    this.icon = icon;
  }

  public abstract void setValue(FilterViewModel value);

}
