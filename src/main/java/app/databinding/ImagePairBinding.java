/*
 * Abstract base for a layout with two ImageViews separated by a divider view, holding a
 * ChooseStationViewModel for subclasses to bind. It reserves two local field ids for observation
 * and leaves setModel to subclasses.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import app.queue.ChooseStationViewModel;

public abstract class ImagePairBinding extends ViewDataBinding {
    public final ImageView firstImage;
    public final ImageView secondImage;
    public final View divider;

    public ChooseStationViewModel model;

    public ImagePairBinding(Object _bindingComponent, View _root, ImageView firstImage, ImageView secondImage, View divider) {
        super(_bindingComponent, _root, 2);
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.divider = divider;
    }

    public abstract void setModel(ChooseStationViewModel model);
}
