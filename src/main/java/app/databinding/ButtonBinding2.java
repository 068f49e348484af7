/*
 * Base binding for a layout with one button, holding a ButtonViewModel that concrete subclasses
 * set through setViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;

import settings.ButtonViewModel;

public abstract class ButtonBinding2 extends ViewDataBinding {


    public final Button button;
    public ButtonViewModel viewModel;

    public ButtonBinding2(Object _bindingComponent,
                             View _root,
                             Button button
        ) {
        // 8 is the number of observable local-field slots handed to ViewDataBinding.
        super(_bindingComponent, _root, 8);
        this.button = button;
    }
    public abstract void setViewModel(ButtonViewModel viewModel);

}
