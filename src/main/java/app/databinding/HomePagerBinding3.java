package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.nornevan.c98fm.R;

public final class HomePagerBinding3 extends ExtraBinding {

    public static final ViewDataBinding.e_2 includes = new ViewDataBinding.e_2(2);
    static {
        String[] modulePriority = new String[] {"home_pager_layout_template"};
        includes.a(0, new int[] {1}, new int[] {R.layout.home_pager_layout_template}, modulePriority);
    }
    public long dirtyFlags = -1;

    public HomePagerBinding3(androidx.databinding.f_2 bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.n(bindingComponent, root, 2, includes, null));
    }

    private HomePagerBinding3(androidx.databinding.f_2 bindingComponent, View root, Object[] bindings) {
        super(
                1, root, bindingComponent, (TabbedPagerBinding) bindings[1]);
        // link the included binding back to this one
        ViewDataBinding included = (TabbedPagerBinding) this.containingBinding;
        if (included != null) {
            included.l = this;
        }
        ((LinearLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        l();
    }

    @Override
    public final boolean j() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (((TabbedPagerBinding) containingBinding).j()) {
            return true;
        }
        return false;
    }

    @Override
    public final void l() {
        synchronized (this) {
            dirtyFlags = 0x4L;
        }
        ((TabbedPagerBinding) containingBinding).l();
        t();
    }

    @Override
    public final boolean p(int localFieldId, int fieldId, Object object) {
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
    public final void f() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        if ((dirtyFlags & 0x6L) != 0) {
            ((TabbedPagerBinding) containingBinding).setViewModel(null);
        }
        ((TabbedPagerBinding) containingBinding).g();
    }

    @Override
    public final void w(androidx.lifecycle.q_2 lifecycleOwner) {
        super.w(lifecycleOwner);
        ((TabbedPagerBinding) containingBinding).w(lifecycleOwner);
    }
}
