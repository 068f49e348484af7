/*
 * Abstract data-binding base for a thumbnail row with an image, a title and a subtitle, holding an
 * ImageTextViewModel that a subclass sets; it reserves three local observable slots, and its
 * static block sets DEFAULT_FLAG to 0.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import app.queue.ImageTextViewModel;
import com.renvolia.framework.mvvvm.view.AimTextView;

public abstract class ThumbnailItemBaseBinding extends ViewDataBinding {
    public static final int DEFAULT_FLAG;
    public final ImageView thumbnail;
    public final AimTextView titleText;
    public final AimTextView subtitleText;
    public ImageTextViewModel viewModel;

    public ThumbnailItemBaseBinding(Object _bindingComponent, View _root, ImageView thumbnail, AimTextView titleText, AimTextView subtitleText) {
        super(_bindingComponent, _root, 3);
        this.thumbnail = thumbnail;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    public abstract void setViewModel(ImageTextViewModel viewModel);

    static {
        DEFAULT_FLAG = 0;
    }
}
