package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.viewmodel.ContentViewModel;

public abstract class ContentBinding2 extends ViewDataBinding {
    public ContentViewModel viewModel;

    public abstract void setViewModel(ContentViewModel ContentViewModel);

    public ContentBinding2(View view, Object _bindingComponent) {
        super(_bindingComponent, view, 1);
    }
}
