/*
 * Binding for a layout that holds a heading and a body text view under a RelativeLayout root. It
 * declares no variables and observes nothing, so a rebind only clears the dirty flags, and the
 * text views keep whatever the layout gives them.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;

import com.nornevan.c98fm.R;
import com.renvolia.framework.mvvvm.view.AimTextView;

public final class HeadingBodyBinding2 extends BaseBinding {
    public long mDirtyFlags = -1;

    /**
     * Maps the heading and body view ids to slots 1 and 2 of the array that mapBindings fills;
     * slot 0 is the tagged root layout.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.txtHeading, 1);
        sViewsWithIds.put(R.id.txtBody, 2);
    }

    public HeadingBodyBinding2(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, null, sViewsWithIds);
        AimTextView body = (AimTextView) bindings[2];
        AimTextView heading = (AimTextView) bindings[1];
        RelativeLayout bodyHeading = (RelativeLayout) bindings[0];
        bodyHeading.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 0x2 is the only flag this binding uses; any non-zero value makes hasPendingBindings
            // report true until executeBindings resets it to 0.
            mDirtyFlags = 0x2L;
        }
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
