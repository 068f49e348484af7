/*
 * Abstract binding around one ImageView with no observed fields; a subclass decides what refresh
 * redraws.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

public abstract class IconBinding extends ViewDataBinding {

  public final ImageView imageView;

  public IconBinding(Object _bindingComponent, View _root,
      ImageView imageView) {
    super(_bindingComponent, _root, 0);
    this.imageView = imageView;
  }

  public abstract void refresh();
}
