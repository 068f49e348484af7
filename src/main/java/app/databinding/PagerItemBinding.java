package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.f_2;
import androidx.lifecycle.q_2;

import app.queue.StationDetailModel;
import com.nornevan.c98fm.R;
import video.VideoViewModel;

public final class PagerItemBinding extends FragmentVideoBinding {
    public static final ViewDataBinding.e_2 sIncludes;

    public long mDirtyFlags = -1L;

    static {
        (sIncludes = new ViewDataBinding.e_2(2)).a(0, new int[] { 1 }, new int[] { R.layout.home_pager_layout_template }, new String[] { "home_pager_layout_template" });
    }

    public PagerItemBinding(final f_2 bindingComponent, final View view) {
        this(bindingComponent, view, ViewDataBinding.n(bindingComponent, view, 2, PagerItemBinding.sIncludes, null));
    }

    private PagerItemBinding(final f_2 bindingComponent, final View view, final Object[] bindings) {
        super(bindingComponent, view, (TabbedPagerBinding)bindings[1]);
        final ViewDataBinding pager = this.pager;
        if (pager != null) {
            pager.l = this;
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
        final VideoViewModel model = super.model;
        final long dirtyBlock2 = mDirtyFlags & 0x6L;
        StationDetailModel viewModel = null;
        if (dirtyBlock2 != 0L && model != null) {
            viewModel = model.stationDetail;
        }
        if (dirtyBlock2 != 0L) {
            this.pager.setViewModel(viewModel);
        }
        this.pager.g();
    }

    @Override
    public boolean j() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        if (this.pager.j()) {
            return true;
        }
        return false;
    }

    @Override
    public void l() {
        synchronized (this) {
            this.mDirtyFlags = 4L;
        }
        this.pager.l();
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
        this.pager.w(lifecycleOwner);
    }

    @Override
    public void setModel(final VideoViewModel model) {
        super.model = model;
        synchronized (this) {
            this.mDirtyFlags |= 0x2L;
        }
        this.notifyPropertyChanged(51);
        this.t();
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
