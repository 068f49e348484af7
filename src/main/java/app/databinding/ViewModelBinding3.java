package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.notification.NotificationDetailViewModel;

public abstract class ViewModelBinding3 extends ViewDataBinding {

    public NotificationDetailViewModel viewModel;

    public ViewModelBinding3(Object bindingComponent, View root) {
        super(3, root, bindingComponent);
    }

    public abstract void setViewModel(NotificationDetailViewModel viewModel);
}
