package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.f_2;
import androidx.viewpager.widget.ViewPager;

import com.nornevan.c98fm.R;
import com.bellavex.view.view.OTBTabLayout;
import listeners.ClickListener;
import tabs.TabLayoutViewModel;
import app.base.BaseViewModel;

public final class TabLayoutBinding extends TabPagerBinding implements ClickListener.ClickHandler {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tlbMain, 2);
        sViewsWithIds.put(R.id.vwPager, 3);
        sViewsWithIds.put(R.id.tabLayout, 4);
    }

    public long mDirtyFlags = -1L;

    public final ImageView closeButton;

    public final ClickListener clickListener;

    public TabLayoutBinding(f_2 bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.n(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private TabLayoutBinding(f_2 bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (OTBTabLayout) bindings[4], (ViewPager) bindings[3]);
        ((LinearLayout) bindings[0]).setTag(null);
        this.closeButton = (ImageView) bindings[1];
        this.closeButton.setTag(null);
        root.setTag(R.id.dataBinding, this);
        this.clickListener = new ClickListener(this, 1);
        l();
    }

    @Override
    public final boolean j() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void l() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        t();
    }

    @Override
    public final boolean p(int localFieldId, int fieldId, Object object) {
        return false;
    }

    @Override
    public final void setModel(TabLayoutViewModel Model) {
        this.model = Model;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(51);
        super.t();
    }

    @Override
    public final void f() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        if ((dirtyFlags & 0x2L) != 0L) {
            this.closeButton.setOnClickListener(this.clickListener);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId) {
        BaseViewModel model1 = this.model;
        if (model1 != null) {
            TabLayoutViewModel.Actions modelActions = (TabLayoutViewModel.Actions) model1.listener;
            if (modelActions != null) {
                modelActions.close();
            }
        }
    }
}
