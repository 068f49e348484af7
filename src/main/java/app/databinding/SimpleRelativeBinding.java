package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import com.nornevan.c98fm.R;

public final class SimpleRelativeBinding extends PlainBinding {

    public long mDirtyFlags = -1;

    public SimpleRelativeBinding(androidx.databinding.f_2 bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.n(bindingComponent, view, 1, null, null));
    }

    private SimpleRelativeBinding(androidx.databinding.f_2 bindingComponent, View view, Object[] bindings) {
        super(view, bindingComponent);
        ((RelativeLayout) bindings[0]).setTag(null);
        view.setTag(R.ViewIds.dataBinding, this);
        l();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void f() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean j() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void l() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        t();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean p(int localFieldId, int fieldId, Object obj) {
        return false;
    }
}
