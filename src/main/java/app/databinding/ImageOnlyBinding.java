/*
 * Declares the image field and LiveData holder shared by bindings bound to a ShowDetailModel,
 * reserving one observable slot.
 */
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

    /**
     * Inflates row_show_search with the default binding component; that layout must produce a
     * binding of this type, or the returned value fails its cast.
     */
    public static ImageOnlyBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, com.nornevan.c98fm.R.layout.row_show_search, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
}
