/*
 * Concrete FragmentVideoBinding for a LinearLayout root that includes home_pager_layout_template.
 * setModel stores the VideoViewModel, sets bit 0x2 and requests a rebind. executeBindings then
 * hands the model's stationDetail to the included TabbedPagerBinding and runs that child's pending
 * bindings. The model itself is not registered for observation; passes follow setModel,
 * invalidateAll or a change reported by the included binding.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;

import app.queue.StationDetailModel;
import com.nornevan.c98fm.R;
import video.VideoViewModel;

public final class PagerItemBinding extends FragmentVideoBinding {
    /**
     * Two slots: the root at slot 0, and at slot 1 the binding of the included template.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes;

    public long mDirtyFlags = -1L;

    static {
        (sIncludes = new ViewDataBinding.IncludedLayouts(2)).setIncludes(0, new String[] { "home_pager_layout_template" }, new int[] { 1 }, new int[] { R.layout.home_pager_layout_template });
    }

    public PagerItemBinding(final DataBindingComponent bindingComponent, final View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 2, PagerItemBinding.sIncludes, null));
    }

    private PagerItemBinding(final DataBindingComponent bindingComponent, final View view, final Object[] bindings) {
        // The included binding becomes pager in the base class.
        super(bindingComponent, view, (TabbedPagerBinding)bindings[1]);
        final ViewDataBinding pager = this.pager;
        if (pager != null) {
            setContainedBinding(pager);
        }
        ((LinearLayout)bindings[0]).setTag(null);
        view.setTag(R.id.dataBinding, this);
        this.invalidateAll();
    }

    @Override
    public void executeBindings() {
        long mDirtyFlags = 0L;
        synchronized (this) {
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        final VideoViewModel model = super.model;
        final long dirtyBlock2 = mDirtyFlags & 0x6L;
        StationDetailModel viewModel = null;
        // With bit 0x2 or 0x4 set and a null model, the child gets null; for example,
        // setModel(null) leaves flags at 0x2 and ends in pager.setViewModel(null).
        if (dirtyBlock2 != 0L && model != null) {
            viewModel = model.stationDetail;
        }
        if (dirtyBlock2 != 0L) {
            this.pager.setViewModel(viewModel);
        }
        // Runs the child's pending bindings in the same pass, even when only bit 0x1 was set.
        executeBindingsOn(this.pager);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        if (this.pager.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns 0x4, which on its own makes the next pass refresh the child's view model.
            this.mDirtyFlags = 4L;
        }
        this.pager.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(final int n, final Object o, final int n2) {
        // Local id 0 is the included pager; only field id 0 marks bit 0x1.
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
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner so the included layout observes LiveData with the same lifecycle.
        this.pager.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setModel(final VideoViewModel model) {
        super.model = model;
        synchronized (this) {
            this.mDirtyFlags |= 0x2L;
        }
        // 51 is the id that setVariable maps to setModel.
        this.notifyPropertyChanged(51);
        this.requestRebind();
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

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 51) {
            setModel((VideoViewModel) variable);
            return true;
        }
        return false;
    }
}
