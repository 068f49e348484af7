/*
 * Base binding for an icon-and-title row bound to a SeriesPlayerModel. Subclasses implement
 * setViewModel, and two local fields are reserved for observation.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import app.queue.SeriesPlayerModel;
import com.renvolia.framework.mvvvm.view.AimTextView;

public abstract class ImageTitleBinding extends ViewDataBinding {
    public static final int INITIAL_STATE;
    public final ImageView icon;
    public final AimTextView title;
    public SeriesPlayerModel mViewModel;

    static {
        INITIAL_STATE = 0;
    }

    public ImageTitleBinding(Object bindingComponent, View root, ImageView icon
            , AimTextView title) {
        super(bindingComponent, root, 2);
        this.icon = icon;
        this.title = title;
    }

    public abstract void setViewModel(SeriesPlayerModel viewModel);

    public static ImageTitleBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // Inflates R.layout.row_notification with the default DataBindingComponent. attachToRoot
        // decides whether the new view is added to root.
        return ViewDataBinding.inflateInternal(inflater, com.nornevan.c98fm.R.layout.row_notification, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
}
