/*
 * Binds a heading and body layout that has no variables. The two text views are located by id, and
 * the dirty flags only track whether a pass is still pending, since executeBindings has nothing to
 * push.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.nornevan.c98fm.R;
import com.renvolia.framework.mvvvm.view.AimTextView;

public final class HeadingBodyBinding extends AbstractHeadingBodyBinding {
    public static final SparseIntArray sViewsWithIds;
    public long dirtyFlags;

    static {
        // Maps the txtHeading id to slot 1 and txtBody to slot 2; slot 0 is the RelativeLayout
        // whose tag is cleared in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.txtHeading, 1);
        sViewsWithIds.put(R.id.txtBody, 2);
    }

    public HeadingBodyBinding(DataBindingComponent bindingComponent, View root) {
        // Three slots and no included layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, (ViewDataBinding.IncludedLayouts) null, sViewsWithIds));
    }

    private HeadingBodyBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root);
        
        AimTextView bodyText = (AimTextView) bindings[2];
        AimTextView headingText = (AimTextView) bindings[1];
        dirtyFlags = -1L;

        ((RelativeLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        this.invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Only clears the flags, so hasPendingBindings turns false after one pass.
            this.dirtyFlags = 0L;
        }

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }


    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value marks a pass pending; the 2 has no other use here.
            this.dirtyFlags = 2L;
        }

        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
