/*
 * Abstract data-binding base with left and right icons and a SeriesPageModel that a subclass sets
 * through setViewModel, reserving two local observable slots.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import app.queue.SeriesPageModel;

public abstract class IconPairBaseBinding extends ViewDataBinding {
    public static final int DEFAULT_FLAG;
    public final ImageView leftIcon;
    public final ImageView rightIcon;
    public SeriesPageModel viewModel;

    public IconPairBaseBinding(Object _bindingComponent, View _root, ImageView leftIcon, ImageView rightIcon) {
        super(_bindingComponent, _root, 2);
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
    }

    public abstract void setViewModel(SeriesPageModel viewModel);

    static {
        DEFAULT_FLAG = 0;
    }

    /**
     * Inflates the row_series_search layout with the default binding component; attachToRoot
     * decides whether the new view is added to root.
     */
    public static IconPairBaseBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, com.nornevan.c98fm.R.layout.row_series_search, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
}
