/*
 * Abstract base for the publisher button binding: it holds the button's image view and publisher
 * model, and it can inflate its own layout.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import app.queue.PublisherDetailModel;

public abstract class ImageBinding2 extends ViewDataBinding {

    public final ImageView image;
    public PublisherDetailModel viewModel;
    public static final int defaultValue = 0;

    public ImageBinding2(Object bindingComponent, View root,
        ImageView image) {
        // Declares four observable slots for the concrete binding to register.
        super(bindingComponent, root, 4);
        this.image = image;
    }

    public abstract void setViewModel(PublisherDetailModel viewModel);

    public static ImageBinding2 inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // Inflates the publisher button layout with the default binding component and returns the
        // binding attached to the new views. When attachToRoot is true, those views are added to
        // root.
        return ViewDataBinding.inflateInternal(inflater, com.nornevan.c98fm.R.layout.button_podcast_publisher, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
}
