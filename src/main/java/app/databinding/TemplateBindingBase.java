/*
 * Abstract base for an included panel layout with a frame pane and a LinearLayout. It holds a
 * callback item and a Boolean flag that the containing screen pushes in.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import app.callback.CallbackHolder;

public abstract class TemplateBindingBase extends ViewDataBinding {

    public final FrameLayout pane;
    /**
     * This is the inner LinearLayout, separate from the root View passed to the superclass.
     */
    public final LinearLayout root;
    public CallbackHolder item;
    /**
     * A boxed Boolean, so it stays null until setFlag is called. The containing screen sets it to
     * true on a full refresh.
     */
    public Boolean flag;

    public TemplateBindingBase(Object bindingComponent, View root,
        FrameLayout pane, LinearLayout root1) {
        // Declares one observable slot for the concrete binding.
        super(bindingComponent, root, 1);
        this.pane = pane;
        this.root = root1;
    }

    public abstract void setFlag(Boolean flag);

    public abstract void setItem(CallbackHolder item);
}
