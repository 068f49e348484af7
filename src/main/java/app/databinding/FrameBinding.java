/*
 * Base binding for a layout whose only mapped view is a FrameLayout, bound to a CloseViewModel
 * with zero observed local fields.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import close.CloseViewModel;

public abstract class FrameBinding extends ViewDataBinding {
    public final FrameLayout mainFrame;
    public CloseViewModel mViewModel;

    public FrameBinding(Object bindingComponent, View root
            , FrameLayout mainFrame) {
        super(bindingComponent, root, 0);
        this.mainFrame = mainFrame;
    }

    public abstract void setViewModel(CloseViewModel viewModel);
}
