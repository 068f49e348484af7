/*
 * Binding base with no views or variables; it only passes the root and the component up, with zero
 * tracked fields.
 */
package ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class SimpleBinding extends ViewDataBinding {

    public SimpleBinding(@NonNull View root, Object bindingComponent) {
        super(bindingComponent, root, 0);
    }

}
