/*
 * Abstract base for a series row that holds a container and a title view together with the series
 * page model, and it can inflate its own layout.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import app.queue.SeriesPageModel;
import com.renvolia.framework.mvvvm.view.AimTextView;

public abstract class RelativeTextBinding extends ViewDataBinding {

    public final RelativeLayout container;
    public final AimTextView titleView;
    public SeriesPageModel viewModel;
    public static final int defaultValue = 0;

    public RelativeTextBinding(Object bindingComponent, View root,
        RelativeLayout container, AimTextView titleView) {
        // Declares one observable slot for the concrete binding.
        super(bindingComponent, root, 1);
        this.container = container;
        this.titleView = titleView;
    }

    /**
     * Implementations bind the model into the title view and container.
     */
    public abstract void setViewModel(SeriesPageModel viewModel);

    public static RelativeTextBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // Inflates the series row layout with the default binding component. When attachToRoot is
        // true, the new views are added to root.
        return ViewDataBinding.inflateInternal(inflater, com.nornevan.c98fm.R.layout.row_series, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
}
