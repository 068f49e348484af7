/*
 * Base binding for a layout with no bound views, variables or observed fields.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class PlainBinding extends ViewDataBinding {


    public PlainBinding(View _root, Object _bindingComponent
        ) {
        super(_bindingComponent, _root, 0);
    }
}
