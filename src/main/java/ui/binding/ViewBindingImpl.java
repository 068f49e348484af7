/*
 * Binding for a layout built from several root views and no variables. It maps the views, tags the
 * roots and runs the usual dirty-flag cycle, but executeBindings only clears the flags and writes
 * to no view.
 */
package ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import bindings.ListBase;

public final class ViewBindingImpl extends ListBase {

    public long mDirtyFlags = -1L;

    /**
     * views must have at least one element, because views[0] becomes the root and an empty array
     * throws ArrayIndexOutOfBoundsException.
     */
    public ViewBindingImpl(final DataBindingComponent container, final @NonNull View[] views) {
        super(0, views[0], container);
        // Zero slots are requested and the returned array is discarded, so no view references are
        // kept.
        ViewDataBinding.mapBindings(container, views, 0, null, null);

        this.setRootTag(views);
        this.invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // The flags are cleared so hasPendingBindings turns false, even though there is
            // nothing to apply.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (this.mDirtyFlags != 0x0L) {
                return true;
            }
        }

        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Bit 4 is the only flag this binding ever sets; it marks the whole binding for a
            // pass.
            this.mDirtyFlags = 0x4L;
        }
        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

}
