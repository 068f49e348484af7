package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.f_2;
import androidx.lifecycle.q_2;

import com.nornevan.c98fm.R;

public final class HomePagerBinding2 extends ExtraBinding {
    public static final ViewDataBinding.e_2 sIncludes;
    
    public long mDirtyFlags = -1L;

    static {
        (sIncludes = new ViewDataBinding.e_2(2)).a(0, new int[] { 1 }, new int[] { R.layout.home_pager_layout_template }, new String[] { "home_pager_layout_template" });
    }

    public HomePagerBinding2(final f_2 bindingComponent, final View view) {
        this(bindingComponent, view, ViewDataBinding.n(bindingComponent, view, 2, HomePagerBinding2.sIncludes, null));
    }

    private HomePagerBinding2(final f_2 bindingComponent, final View view, final Object[] bindings) {
        super(1, view, bindingComponent, (TabbedPagerBinding)bindings[1]);
        final ViewDataBinding extra = (TabbedPagerBinding)this.extra;
        if (extra != null) {
            extra.l = this;
        }
        ((LinearLayout)bindings[0]).setTag(null);
        view.setTag(R.ViewIds.dataBinding, this);
        this.l();
    }

    @Override
    public void f() {
        long mDirtyFlags = 0L;
        synchronized (this) {
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        if ((mDirtyFlags & 0x6L) != 0x0L) {
            ((TabbedPagerBinding)this.extra).setViewModel(null);
        }
        ((TabbedPagerBinding)this.extra).g();
    }

    @Override
    public boolean j() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        if (((TabbedPagerBinding)this.extra).j()) {
            return true;
        }
        return false;
    }

    @Override
    public void l() {
        synchronized (this) {
            this.mDirtyFlags = 4L;
        }
        ((TabbedPagerBinding)this.extra).l();
        this.t();
    }

    @Override
    public boolean p(final int n, final int n2, final Object o) {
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
    public void w(final q_2 lifecycleOwner) {
        super.w(lifecycleOwner);
        ((TabbedPagerBinding)this.extra).w(lifecycleOwner);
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
}
