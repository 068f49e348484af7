/*
 * Abstract binding for the button_podcast_category layout: one ImageView bound to a CategoryModel,
 * with three observed field slots. inflate builds it with the default binding component.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import app.queue.CategoryModel;

public abstract class ThumbBinding extends ViewDataBinding {

  public static final int DEFAULT_POSITION = 0;

  public final ImageView imageView;

  public CategoryModel mViewModel;

  public ThumbBinding(Object _bindingComponent, View _root,
      ImageView imageView) {
    super(_bindingComponent, _root, 3);
    this.imageView = imageView;
  }

  public abstract void setViewModel(CategoryModel viewModel);

    public static ThumbBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // attachToRoot decides whether the inflated button is added to root at once.
        return ViewDataBinding.inflateInternal(inflater, com.nornevan.c98fm.R.layout.button_podcast_category, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
}
