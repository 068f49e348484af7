/*
 * Abstract base holding a TitleBarViewModel for subclasses to bind. It reserves two local field
 * ids for observation and leaves setModel abstract.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import titlebar.TitleBarViewModel;

public abstract class SimpleViewModelBinding extends ViewDataBinding {
    public TitleBarViewModel model;

    public SimpleViewModelBinding(Object _bindingComponent, View _root) {
        super(_bindingComponent, _root, 2);
    }

    public abstract void setModel(TitleBarViewModel model);
}
