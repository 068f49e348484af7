/*
 * Abstract data-binding base holding a FilterSortViewModel, with six local observable slots; its
 * constructor takes the root view before the binding component, the reverse of the superclass
 * order.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import podcast.detail.FilterSortViewModel;

public abstract class ContentBaseBinding extends ViewDataBinding {
    public FilterSortViewModel viewModel;

    public ContentBaseBinding(View _root, Object _bindingComponent) {
        super(_bindingComponent, _root, 6);
    }

    public abstract void setViewModel(FilterSortViewModel viewModel);
}
