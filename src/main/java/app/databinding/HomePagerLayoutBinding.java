package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.nornevan.c98fm.R;

import liked.LikedViewModel;
import app.queue.StationDetailModel;
import pager.PagerViewModel;

public final class HomePagerLayoutBinding extends FragmentLikedBinding {

    public static final ViewDataBinding.e_2 sIncludes = new ViewDataBinding.e_2(2);
    public long mDirtyFlags = -1;

    static {
        sIncludes.a(0, new int[]{1}, new int[]{R.layout.home_pager_layout_template}, new String[]{"home_pager_layout_template"});
    }

    public HomePagerLayoutBinding(androidx.databinding.f_2 bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.n(bindingComponent, view, 2, sIncludes, null));
    }

    private HomePagerLayoutBinding(androidx.databinding.f_2 bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, (HomeLayoutBinding) bindings[1]);
        ViewDataBinding headerView = this.headerView;
        if (headerView != null) {
            headerView.l = this;
        }
        ((LinearLayout) bindings[0]).setTag(null);
        view.setTag(R.ViewIds.dataBinding, this);
        l();
    }

    @Override // app.databinding.FragmentLikedBinding
    public final void setViewModel(LikedViewModel likedViewModel) {
        this.viewModel = likedViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(51);
        t();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void f() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        PagerViewModel pagerViewModel = this.viewModel;
        StationDetailModel stationDetailModel = null;
        if (!((dirtyFlags & 6) == 0 || pagerViewModel == null)) {
            stationDetailModel = pagerViewModel.stationDetail;
        }
        if ((dirtyFlags & 6) != 0) {
            ((HomeLayoutBinding) this.headerView).setViewModel(stationDetailModel);
        }
        ((HomeLayoutBinding) this.headerView).g();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean j() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (((HomeLayoutBinding) this.headerView).j()) {
            return true;
        }
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void l() {
        synchronized (this) {
            this.mDirtyFlags = 4;
        }
        ((HomeLayoutBinding) this.headerView).l();
        t();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean p(int localFieldId, int fieldId, Object obj) {
        if (localFieldId != 0) {
            return false;
        }
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void w(androidx.lifecycle.q_2 lifecycleOwner) {
        super.w(lifecycleOwner);
        ((HomeLayoutBinding) this.headerView).w(lifecycleOwner);
    }
}
