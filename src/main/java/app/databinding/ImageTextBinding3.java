/*
 * Declares the image and two text views shared by bindings that show an ArtworkViewModel.
 * Subclasses implement setViewModel, and the base reserves three observable slots for the values
 * they watch.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import artwork.ArtworkViewModel;

public abstract class ImageTextBinding3 extends ViewDataBinding {
    public ArtworkViewModel viewModel;
    public final ImageView imageView;
    public final TextView titleView;
    public final TextView subtitleView;

    public ImageTextBinding3(Object _bindingComponent, View _root, ImageView imageView, TextView titleView, TextView subtitleView) {
        super(_bindingComponent, _root, 3);
        this.imageView = imageView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    public abstract void setViewModel(ArtworkViewModel artworkViewModel);
}
