/*
 * Binds a layout that includes a tabbed pager template and hands the pager item's feedPresenter to
 * that included binding as its view model. dirtyFlags bits are 1 for the included binding, 2 for a
 * new pager item and 4 for full invalidation. executeBindings clears them under the lock, pushes
 * the presenter when bit 2 or 4 is set, then runs the included binding. Invalidation, pending
 * checks and the lifecycle owner are all forwarded to the included binding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.nornevan.c98fm.R;

import podcast.detail.HomePagerItemViewModel;
import app.queue.StationDetailModel;

public final class HomePagerBinding extends AbstractHomePagerBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public long dirtyFlags;

    static {
        // Two slots: the LinearLayout at slot 0 includes the template, whose binding goes to slot
        // 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(2);
        String[] includedLayouts = new String[]{"home_pager_layout_template"};
        sIncludes.setIncludes(0, includedLayouts, new int[]{1}, new int[]{R.layout.home_pager_layout_template});
    }


    public HomePagerBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, (SparseIntArray) null));
    }

    private HomePagerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (TabbedPagerBinding) bindings[1]);
        dirtyFlags = -1L;


        // Makes the included binding report its rebinds through this one; skipped if the include
        // is absent.
        if (this.pagerLayout != null) {
            setContainedBinding(this.pagerLayout);
        }

        ((LinearLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        this.invalidateAll();
    }

    @Override
    public void executeBindings() {
        long flags;
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0L;
        }

        HomePagerItemViewModel viewModel = pagerItem;
        long itemFlags = 6L & flags;
        // Example: setViewModel(null) sets bit 2, so itemFlags is 2 and the included binding
        // receives null; with bits 2 and 4 both clear, it keeps its current view model.
        StationDetailModel layoutViewModel = itemFlags != 0L && viewModel != null ? viewModel.feedPresenter : null;

        if (itemFlags != 0L)
            pagerLayout.setViewModel(layoutViewModel);
        executeBindingsOn(pagerLayout);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (pagerLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 4L;
        }
        pagerLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return this.setLayout((TabbedPagerBinding) object, fieldId);
            default:
                return false;
        }
    }

    @Override
    public void setViewModel(HomePagerItemViewModel pagerItem) {
        // pagerItem is not registered with updateRegistration, so changes inside it are not
        // observed; only another setViewModel call triggers a refresh.
        this.pagerItem = pagerItem;
        synchronized (this) {
            this.dirtyFlags |= 0x2L;
        }

        notifyPropertyChanged(51);
        requestRebind();
    }

    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        pagerLayout.setLifecycleOwner(lifecycleOwner);
    }

    private boolean setLayout(TabbedPagerBinding item, int fieldId) {
        boolean changed = false;
        // Only fieldId 0, meaning all properties changed, sets bit 1 and returns true.
        // executeBindings does not read bit 1, so such a pass only runs the included binding.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            changed = true;
        }

        return changed;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 51) {
            setViewModel((HomePagerItemViewModel) variable);
            return true;
        }
        return false;
    }
}
