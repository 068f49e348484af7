/*
 * Base binding for a layout with one AimButton; it keeps that button and a CloseViewModel that
 * concrete subclasses set, and reserves three observed field slots.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import close.CloseViewModel;
import com.renvolia.framework.mvvvm.view.AimButton;

public abstract class ButtonBinding extends ViewDataBinding {
    public CloseViewModel viewModel;
    public final AimButton actionButton;

    public abstract void setViewModel(CloseViewModel viewModel);

    public ButtonBinding(Object obj, View view, AimButton actionButton) {
        super(obj, view, 3);
        this.actionButton = actionButton;
    }
}
