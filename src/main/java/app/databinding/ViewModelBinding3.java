/*
 * Abstract base for a notification detail binding: it holds the notification detail model and
 * declares three observable slots.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.notification.NotificationDetailViewModel;

public abstract class ViewModelBinding3 extends ViewDataBinding {

    public NotificationDetailViewModel viewModel;

    public ViewModelBinding3(Object bindingComponent, View root) {
        // The third argument is the number of observable slots the concrete binding may register.
        super(bindingComponent, root, 3);
    }

    public abstract void setViewModel(NotificationDetailViewModel viewModel);
}
