/*
 * Base binding with no view fields and no variable; it tracks zero observable local fields.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class AbstractHeadingBodyBinding extends ViewDataBinding {

    public AbstractHeadingBodyBinding(Object bindingComponent, View root) {
        super(bindingComponent, root, 0);
    }
}
