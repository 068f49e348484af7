/*
 * Abstract binding of one image view to a StationItemModel with one observable local field;
 * subclasses store the model through setViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import app.queue.StationItemModel;

public abstract class ImageItemBinding extends ViewDataBinding {

    public final ImageView image;

    public StationItemModel mViewModel;

    public ImageItemBinding(Object _bindingComponent, View _root
        , ImageView image
    ) {
        super(_bindingComponent, _root, 1);
        this.image = image;
    }

    public abstract void setViewModel(StationItemModel ViewModel);

}
