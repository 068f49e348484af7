/*
 * Declares the fields shared by bindings of a layout with one image and an included layout bound
 * through LinearBinding. Subclasses implement setViewModel for a LiveDetailModel, and the base
 * reserves four observable slots.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import app.queue.LiveDetailModel;

public abstract class ImageHolderBinding extends ViewDataBinding {
    public static final int FLAG_NONE = 0;
    public LiveDetailModel viewModel;
    public final ImageView imageView;
    public final LinearBinding includedLayout;

    public ImageHolderBinding(Object _bindingComponent, View _root, ImageView imageView, LinearBinding includedLayout) {
        super(_bindingComponent, _root, 4);
        this.imageView = imageView;
        this.includedLayout = includedLayout;
    }

    public abstract void setViewModel(LiveDetailModel liveDetailModel);
}
