/*
 * Base for a binding with no observable values: it passes zero slots to ViewDataBinding.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class PlainViewBinding extends ViewDataBinding {
    public PlainViewBinding(View _root, Object _bindingComponent) {
        super(_bindingComponent, _root, 0);
    }
}
