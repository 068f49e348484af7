/*
 * Abstract binding for the row_stream layout: one ImageView and a StreamPlayerModel that a
 * subclass binds, with three observed field slots. inflate builds it with the default binding
 * component.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import app.queue.StreamPlayerModel;

public abstract class ImageBinding extends ViewDataBinding {

  public static final int DEFAULT_POSITION = 0;

  public final ImageView imageView;

  public StreamPlayerModel mViewModel;

  public ImageBinding(Object _bindingComponent, View _root,
      ImageView imageView) {
    super(_bindingComponent, _root, 3);
    this.imageView = imageView;
  }

  public abstract void setViewModel(StreamPlayerModel viewModel);

    public static ImageBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // attachToRoot decides whether the inflated row is added to root at once.
        return ViewDataBinding.inflateInternal(inflater, com.nornevan.c98fm.R.layout.row_stream, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
}
