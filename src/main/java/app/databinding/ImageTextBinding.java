/*
 * Abstract binding for a header layout with an image, a container frame and two text views, bound
 * to a SeriesHeaderModel held in data; subclasses implement setData.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import app.queue.SeriesHeaderModel;
import com.renvolia.framework.mvvvm.view.AimTextView;

public abstract class ImageTextBinding extends ViewDataBinding {
  public static final int DEFAULT_INDEX = 0;

  public final ImageView imageView;
  public final FrameLayout container;
  public final AimTextView titleView;
  public final AimTextView subtitleView;

  public SeriesHeaderModel data;

  public ImageTextBinding(Object bindingComponent, View view, ImageView imageView,
                             FrameLayout container, AimTextView titleView,
                             AimTextView subtitleView) {
    // Three observable local fields are tracked for change callbacks.
    super(bindingComponent, view, 3);

    this.imageView = imageView;
    this.container = container;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
  }

  public abstract void setData(SeriesHeaderModel data);
}
