package ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.f_2;

import bindings.ListBase;

public final class ViewBindingImpl extends ListBase {

    public long mDirtyFlags = -1L;

    public ViewBindingImpl(final f_2 container, final @NonNull View[] views) {
        super(0, views[0], container);
        ViewDataBinding.o(container, views, 0, null);

        this.x(views);
        this.l();
    }

    @Override
    public final void f() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean j() {
        synchronized(this) {
            if (this.mDirtyFlags != 0x0L) {
                return true;
            }
        }

        return false;
    }

    @Override
    public final void l() {
        synchronized(this) {
            this.mDirtyFlags = 0x4L;
        }
        this.t();
    }

    @Override
    public final boolean p(final int localFieldId, final int fieldId, final Object object) {
        return false;
    }

}
