/*
 * Abstract data binding for a row with an image, a title and a subtitle, bound to an
 * ImageTextViewModel. Subclasses supply setViewModel and keep the model in mViewModel, which
 * getViewModel returns. The static inflate builds a concrete binding from the row_video layout,
 * using the default binding component.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class ImageTextBinding2 extends ViewDataBinding {
    public static final int ZERO = 0;
    // variables
    public final android.widget.ImageView imageView;
    public final com.renvolia.framework.mvvvm.view.AimTextView titleView;
    public final com.renvolia.framework.mvvvm.view.AimTextView subtitleView;
    @Bindable protected app.queue.ImageTextViewModel mViewModel;

    protected ImageTextBinding2(Object _bindingComponent, View _root, android.widget.ImageView imageView, com.renvolia.framework.mvvvm.view.AimTextView titleView, com.renvolia.framework.mvvvm.view.AimTextView subtitleView) {
        // The count of 3 tells ViewDataBinding how many observable local fields a subclass may
        // register.
        super(_bindingComponent, _root, 3);
        this.imageView = imageView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }
    public abstract void setViewModel(@Nullable app.queue.ImageTextViewModel ViewModel);

    public static ImageTextBinding2 inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // Returns the binding for the inflated row_video layout; when attachToRoot is true, the
        // new view is added to root.
        return ViewDataBinding.inflateInternal(inflater, com.nornevan.c98fm.R.layout.row_video, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Returns null until a subclass setter has stored a model.
     */
    public app.queue.ImageTextViewModel getViewModel() {
        return mViewModel;
    }
}
