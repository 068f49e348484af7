/*
 * Abstract binding for a SeriesItemModel with no view fields. Its constructor takes the root
 * before the component, the reverse of the order it passes to ViewDataBinding.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.queue.SeriesItemModel;

public abstract class ItemBinding extends ViewDataBinding {

    public SeriesItemModel mViewModel;

    public ItemBinding(View _root, Object _bindingComponent
    ) {
        super(_bindingComponent, _root, 1);
    }

    public abstract void setViewModel(SeriesItemModel ViewModel);

}
