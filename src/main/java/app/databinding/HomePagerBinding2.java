/*
 * Binds a LinearLayout root that includes home_pager_layout_template, and drives that
 * TabbedPagerBinding, which the ExtraBinding base keeps as extra. Bit 0x1 is set when the child
 * reports a change, and 0x4 is set on invalidateAll. executeBindings snapshots and clears the
 * bits, updates the child, and then runs the child's pending bindings. Invalidation, pending
 * checks and the lifecycle owner are all forwarded to the child.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;

import com.nornevan.c98fm.R;

public final class HomePagerBinding2 extends ExtraBinding {
    /**
     * Two slots: the root at slot 0 holds the include, whose binding is stored at slot 1.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    
    public long mDirtyFlags = -1L;

    static {
        (sIncludes = new ViewDataBinding.IncludedLayouts(2)).setIncludes(0, new String[] { "home_pager_layout_template" }, new int[] { 1 }, new int[] { R.layout.home_pager_layout_template });
    }

    public HomePagerBinding2(final DataBindingComponent bindingComponent, final View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 2, HomePagerBinding2.sIncludes, null));
    }

    private HomePagerBinding2(final DataBindingComponent bindingComponent, final View view, final Object[] bindings) {
        super(1, view, bindingComponent, (TabbedPagerBinding)bindings[1]);
        final ViewDataBinding extra = (TabbedPagerBinding)this.extra;
        if (extra != null) {
            setContainedBinding(extra);
        }
        ((LinearLayout)bindings[0]).setTag(null);
        view.setTag(R.id.dataBinding, this);
        this.invalidateAll();
    }

    @Override
    public void executeBindings() {
        long mDirtyFlags = 0L;
        synchronized (this) {
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // In a pass carrying bit 0x2 or 0x4, such as the one after invalidateAll, the child's view
        // model is set to null; a child change alone (0x1) only reruns the child.
        if ((mDirtyFlags & 0x6L) != 0x0L) {
            ((TabbedPagerBinding)this.extra).setViewModel(null);
        }
        executeBindingsOn((TabbedPagerBinding) this.extra);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        // Pending work in the included layout counts as pending here.
        if (((TabbedPagerBinding)this.extra).hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4L;
        }
        ((TabbedPagerBinding)this.extra).invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(final int n, final Object o, final int n2) {
        // Local id 0 is the included pager binding; only field id 0 marks bit 0x1.
        switch (n) {
            default: {
                return false;
            }
            case 0: {
                return this.onChangePager((TabbedPagerBinding)o, n2);
            }
        }
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        ((TabbedPagerBinding)this.extra).setLifecycleOwner(lifecycleOwner);
    }

    private boolean onChangePager(final TabbedPagerBinding tabbedPagerBinding, final int n) {
        if (n == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
