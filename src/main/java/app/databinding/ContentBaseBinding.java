package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import podcast.detail.FilterSortViewModel;

public abstract class ContentBaseBinding extends ViewDataBinding {
    public FilterSortViewModel viewModel;

    public ContentBaseBinding(View _root, Object _bindingComponent) {
        super(6, _root, _bindingComponent);
    }

    public abstract void setViewModel(FilterSortViewModel viewModel);
}
