/*
 * Binds a tab layout and a ViewPager2 inside a LinearLayout, with no variables or observed fields;
 * executeBindings only clears the pending flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.nornevan.c98fm.R;
import com.google.android.material.tabs.TabLayout;

public final class PagerBinding extends TabsPagerBinding {

    public static final SparseIntArray viewIdIndex;
    /**
     * The initializer runs after the super constructor returns and is then replaced by
     * invalidateAll.
     */
    public long dirtyFlags = -1L;

    static {
        // Maps vwPager to slot 1 and tabLayout to slot 2; the super call takes the tab layout
        // before the pager.
        viewIdIndex = new SparseIntArray();
        viewIdIndex.put(R.id.vwPager, 1);
        viewIdIndex.put(R.id.tabLayout, 2);
    }

    public PagerBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, (ViewDataBinding.IncludedLayouts) null, viewIdIndex));
    }

    private PagerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (LinearLayout) bindings[0], (TabLayout) bindings[2], (ViewPager2) bindings[1]);
        // tabContainer is slot 0; its tag is cleared once mapBindings has read it.
        this.tabContainer.setTag((Object) null);
        root.setTag(R.id.dataBinding, this);
        this.invalidateAll();
    }


    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }

    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value keeps hasPendingBindings true until the next executeBindings.
            this.dirtyFlags = 1L;
        }

        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
