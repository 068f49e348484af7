/*
 * Base binding with no mapped views or observed fields; it passes the root and component to the
 * superclass in its order.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class PlaceholderBinding extends ViewDataBinding {
    public PlaceholderBinding(View root, Object bindingComponent) {
        super(bindingComponent, root, 0);
    }
}
