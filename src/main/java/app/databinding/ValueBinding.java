/*
 * Abstract data binding with no view fields. It holds a StatusModel in mValueModel, which the
 * subclass's setValueModel sets. The static inflate builds it from the row_edit_title layout.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class ValueBinding extends ViewDataBinding {
    public static final int STATE_NONE = 0;
    // variables
    @Bindable protected app.queue.StatusModel mValueModel;

    protected ValueBinding(View _root, Object _bindingComponent
         ) {
        // The root and the component arrive in the reverse of the order the superclass takes them;
        // 3 observable local field slots are reserved.
        super(_bindingComponent, _root, 3);
    }
    public abstract void setValueModel(@Nullable app.queue.StatusModel ValueModel);

    public static ValueBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, com.nornevan.c98fm.R.layout.row_edit_title, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
}
