package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import app.queue.ShowDetailModel;

public abstract class ImageOnlyBinding extends ViewDataBinding {
    public static final int DEFAULT_STATE = 0;
    public ShowDetailModel viewModel;
    public final ImageView imageView;

    public ImageOnlyBinding(Object _bindingComponent, View _root, ImageView imageView) {
        super(_bindingComponent, _root, 1);
        this.imageView = imageView;
    }

    public abstract void setViewModel(ShowDetailModel showDetailModel);
}
