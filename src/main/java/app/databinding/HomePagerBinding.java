package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.nornevan.c98fm.R;

import podcast.detail.HomePagerItemViewModel;
import pages.PageViewModel;
import queue.HomeLayoutViewModel;

public final class HomePagerBinding extends AbstractHomePagerBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public long dirtyFlags;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(2);
        String[] includedLayouts = new String[]{"home_pager_layout_template"};
        sIncludes.a(0, new int[]{1}, new int[]{R.layout.home_pager_layout_template}, includedLayouts);
    }


    public HomePagerBinding(DataBindingComponent bindingComponent, View root) {
        Object[] bindings = n(bindingComponent, root, 2, sIncludes, (SparseIntArray) null);
        super(bindingComponent, root, (TabbedPagerBinding) bindings[1]);
        dirtyFlags = -1L;


        if (this.pagerLayout != null) {
            this.pagerLayout.l = (ViewDataBinding) this;
        }

        ((LinearLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        this.l();
    }

    @Override
    public void f() {
        long flags;
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0L;
        }

        PageViewModel viewModel = pagerItem;
        long itemFlags = 6L & flags;
        HomeLayoutViewModel layoutViewModel = itemFlags != 0L && viewModel != null ? viewModel.layoutViewModel : null;

        if (itemFlags != 0L)
            pagerLayout.setViewModel(layoutViewModel);
        pagerLayout.g();
    }

    @Override
    public boolean j() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (pagerLayout.j()) {
            return true;
        }
        return false;
    }

    @Override
    public void l() {
        synchronized (this) {
            dirtyFlags = 4L;
        }
        pagerLayout.l();
        t();
    }

    @Override
    public boolean p(int localFieldId, int fieldId, Object object) {
        switch (localFieldId) {
            case 0:
                return this.setLayout((TabbedPagerBinding) object, fieldId);
            default:
                return false;
        }
    }

    @Override
    public void setViewModel(HomePagerItemViewModel pagerItem) {
        this.pagerItem = pagerItem;
        synchronized (this) {
            this.dirtyFlags |= 0x2L;
        }

        notifyPropertyChanged(51);
        t();
    }

    public void w(LifecycleOwner lifecycleOwner) {
        super.w(lifecycleOwner);
        pagerLayout.w(lifecycleOwner);
    }

    private boolean setLayout(TabbedPagerBinding item, int fieldId) {
        boolean changed = false;
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            changed = true;
        }

        return changed;
    }
}
