/*
 * Hosts an included tabbed-pager layout inside a LinearLayout and passes binding work down to the
 * child binding held in extra. IncludedLayouts places the template's binding in slot 1 of the
 * root's bindings. The constructor links that child as contained. Invalidation, pending checks,
 * the lifecycle owner and each pass are all forwarded to the child, and this binding accepts no
 * variables of its own.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.nornevan.c98fm.R;

public final class HomePagerBinding3 extends ExtraBinding {

    /**
     * The include inside view 0 fills slot 1 with a binding for home_pager_layout_template. The
     * two slots match the count given to mapBindings.
     */
    public static final ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(2);
    static {
        String[] modulePriority = new String[] {"home_pager_layout_template"};
        includes.setIncludes(0, modulePriority, new int[] {1}, new int[] {R.layout.home_pager_layout_template});
    }
    public long dirtyFlags = -1;

    public HomePagerBinding3(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, includes, null));
    }

    private HomePagerBinding3(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(
                1, root, bindingComponent, (TabbedPagerBinding) bindings[1]);
        // link the included binding back to this one
        ViewDataBinding included = (TabbedPagerBinding) this.extra;
        if (included != null) {
            setContainedBinding(included);
        }
        ((LinearLayout) bindings[0]).setTag(null);
        // Marks the root view so this outer binding, not the child, is found for it.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the child counts as pending here, so a pass is scheduled even when only
        // the child is dirty.
        if (((TabbedPagerBinding) extra).hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Invalidating here also invalidates the child, so a full refresh reaches both.
            dirtyFlags = 0x4L;
        }
        ((TabbedPagerBinding) extra).invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onLocalFieldContainingBinding((TabbedPagerBinding) object, fieldId);
        }
        return false;
    }

    private boolean onLocalFieldContainingBinding(TabbedPagerBinding containingBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // 0x6 includes the 0x4 set by invalidateAll, so each full invalidation sets the child's
        // view model to null. executeBindingsOn then runs the child's own pass on every pass of
        // this binding.
        if ((dirtyFlags & 0x6L) != 0) {
            ((TabbedPagerBinding) extra).setViewModel(null);
        }
        executeBindingsOn((TabbedPagerBinding) extra);
    }

    @Override
    public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // Forwards the owner so the child's observable registrations follow the same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        ((TabbedPagerBinding) extra).setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
