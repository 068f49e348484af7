/*
 * Wraps a ScrollView whose LinearLayout includes an activity_at_template layout, and passes a
 * CallbackHolder model and a fixed flag down to that included binding, held as pager. Changes
 * arrive through mDirtyFlags: 0x1 pager changed, 0x2 model changed and 0x4 full rebind.
 * invalidateAll, hasPendingBindings and setLifecycleOwner are forwarded to the pager so the two
 * behave as one binding. executeBindings ends every pass by executing the pager's bindings.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;

import com.nornevan.c98fm.R;
import app.callback.CallbackHolder;

public final class ScrollIncludeBinding extends ModelIncludeBinding {

    /**
     * There are three binding slots. The include sits in slot 1 (the LinearLayout), and its
     * binding is stored in slot 2, which the private constructor casts to TemplateBindingBase.
     */
    public static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(3);

    static {
        String[] layouts = {"activity_at_template"};
        INCLUDES.setIncludes(1, layouts, new int[]{2}, new int[]{R.layout.activity_at_template});
    }

    public long mDirtyFlags = -1L;

    public ScrollIncludeBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, INCLUDES, null));
    }

    private ScrollIncludeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (TemplateBindingBase) bindings[2]);
        ViewDataBinding pager = this.pager;
        if (pager != null) {
            // Registers the included binding as a child of this one so the library links the two;
            // this is skipped when the include is absent.
            setContainedBinding(pager);
        }
        ((ScrollView) bindings[0]).setTag(null);
        ((LinearLayout) bindings[1]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        // A pending change inside the included layout also counts as pending here.
        if (pager.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        // Invalidating the child as well makes the next pass redraw the included layout, not only
        // re-send the flag and the item.
        pager.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangePager((TemplateBindingBase) object, fieldId);
            case 1:
                return onChangeModel((CallbackHolder) object, fieldId);
        }
        return false;
    }

    private boolean onChangePager(TemplateBindingBase Pager, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeModel(CallbackHolder Model, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.pager.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final void setModel(CallbackHolder Model) {
        // Registering slot 1 routes the CallbackHolder's own change notifications back through
        // onFieldChange as bit 0x2, and replaces any earlier model's registration.
        updateRegistration(1, Model);
        this.model = Model;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(51);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        CallbackHolder model = this.model;
        long modelFlags = dirtyFlags & 0x6L;
        // setFlag(TRUE) runs only on a full rebind. For example, after setModel alone the flags
        // are 0x2, so modelFlags (the 0x6 mask) is set and setItem runs, but setFlag does not.
        if ((dirtyFlags & 0x4L) != 0L) {
            this.pager.setFlag(Boolean.TRUE);
        }
        if (modelFlags != 0L) {
            this.pager.setItem(model);
        }
        // Runs the child's bindings within this pass so its views match the values just set.
        executeBindingsOn(this.pager);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 51) {
            setModel((CallbackHolder) variable);
            return true;
        }
        return false;
    }
}
