/*
 * Binds the stations screen: an included banner carousel binding, the stations RecyclerView, and
 * an empty-list message whose visibility follows the view model's stations LiveData. dirtyFlags
 * bits are 1 for a LiveData update, 2 for the included binding, 4 for a new view model and 8 for
 * full invalidation. executeBindings clears them under the lock, re-registers the LiveData, sets
 * the message visibility, then runs the included binding. The lifecycle owner is forwarded to the
 * included binding; LiveData registration only delivers updates once an owner is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.w_2;
import androidx.recyclerview.widget.RecyclerView;

import com.nornevan.c98fm.R;
import com.bellavex.model.BaseItem;
import com.renvolia.framework.mvvvm.view.AimTextView;

import stations.StationsViewModel;

import java.util.List;

public final class StationsFragmentBinding extends AbstractStationsBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    public long dirtyFlags;

    public final AimTextView txtEmptyMessage;

    static {
        // Four slots: slot 0 includes the banner carousel, whose binding goes to slot 2;
        // rcyStations is slot 3, and slot 1 is the message text.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        String[] includedLayouts = new String[]{"banner_carousel"};
        sIncludes.setIncludes(0, includedLayouts, new int[]{2}, new int[]{R.layout.banner_carousel});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rcyStations, 3);
    }

    public StationsFragmentBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private StationsFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (TabsPagerBinding) bindings[2], (RecyclerView) bindings[3]);

        dirtyFlags = -1L;
        // Routes the included binding's rebinds through this one when the include exists.
        if (this.pagerBinding != null) {
            setContainedBinding(this.pagerBinding);
        }

        ((LinearLayout) bindings[0]).setTag(null);
        this.txtEmptyMessage = (AimTextView) bindings[1];
        this.txtEmptyMessage.setTag(null);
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

        StationsViewModel currentViewModel = viewModel;
        // 13 is bits 1, 4 and 8, so a LiveData update, a new view model or a full pass recomputes
        // the visibility; bit 2 does not.
        long itemsFlags = flags & 13L;
        int visibility = 0;
        if (itemsFlags != 0L) {
            List<BaseItem> items = null;
            androidx.lifecycle.LiveData<List<BaseItem>> itemsLiveData;
            if (currentViewModel != null) {
                itemsLiveData = currentViewModel.getStations();
            } else {
                itemsLiveData = null;
            }

            // Re-registered on each such pass, so a new view model's LiveData replaces the old one
            // in slot 0; a null LiveData drops the registration.
            this.updateLiveDataRegistration(0, itemsLiveData);
            if (itemsLiveData != null) {
                items = itemsLiveData.getValue();
            }

            boolean empty;
            if (items != null) {
                empty = items.isEmpty();
            } else {
                // A null list, or no view model, counts as not empty, so the message is hidden.
                empty = false;
            }
            if (itemsFlags != 0L) {
                // Bits 16 and 32 only mark the branch in the local copy; they never reach
                // dirtyFlags.
                flags |= empty ? 32L : 16L;
            }

            // The empty message stays visible only while the list is empty.
            if (!empty) {
                // 8 is View.GONE and the default 0 is View.VISIBLE. Example: the LiveData posts an
                // empty list, bit 1 is set, empty is true and the message is shown.
                visibility = 8;
            }
        }

        if ((flags & 13L) != 0L) {
            this.txtEmptyMessage.setVisibility(visibility);
        }

        executeBindingsOn(pagerBinding);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }

        if (pagerBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }


    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces any earlier bits; 8 is inside the 13 mask, so the first pass computes
            // visibility.
            this.dirtyFlags = 8L;
        }

        pagerBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return this.setTabList((androidx.lifecycle.LiveData<List<BaseItem>>) object, fieldId);
            case 1:
                return this.setPagerBinding((TabsPagerBinding) object, fieldId);
            default:
                return false;
        }
    }

    @Override
    public void setViewModel(StationsViewModel viewModel) {
        // Not registered with updateRegistration; only its LiveData is observed, through
        // executeBindings.
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 0x4L;
        }

        notifyPropertyChanged(51);
        requestRebind();
    }

    private boolean setPagerBinding(TabsPagerBinding item, int fieldId) {
        boolean changed = false;
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x2L;
            }

            changed = true;
        }

        return changed;
    }

    private boolean setTabList(androidx.lifecycle.LiveData<List<BaseItem>> item, int fieldId) {
        boolean changed = false;
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1L;
            }

            changed = true;
        }

        return changed;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        pagerBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 51) {
            setViewModel((StationsViewModel) variable);
            return true;
        }
        return false;
    }
}
