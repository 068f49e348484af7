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
        super(bindingComponent, root, 4);
        this.image = image;
    }

    public abstract void setViewModel(PublisherDetailModel viewModel);
}
