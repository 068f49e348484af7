/*
 * Binds a layout whose root LinearLayout includes a second layout, keeps that included binding as
 * the header, and passes it the view model's feedPresenter. Dirty bits record what must be
 * re-bound: bit 2 marks a new view model and bit 4 a full invalidation. executeBindings acts when
 * either bit is set. Every pass, invalidation, lifecycle owner and pending-binding check is
 * forwarded to the header binding, so the two bindings update together.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.nornevan.c98fm.R;

import db.LikedViewModel;
import app.queue.StationDetailModel;

public final class HomePagerLayoutBinding extends FragmentLikedBinding {

    /**
     * Two bound slots: slot 0 is the root and slot 1 is the included header layout.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(2);
    public long mDirtyFlags = -1;

    static {
        sIncludes.setIncludes(0, new String[]{"home_pager_layout_template"}, new int[]{1}, new int[]{R.layout.home_pager_layout_template});
    }

    public HomePagerLayoutBinding(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 2, sIncludes, null));
    }

    private HomePagerLayoutBinding(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // mapBindings put the included layout's binding at slot 1, so it becomes the header.
        super(bindingComponent, view, (TabbedPagerBinding) bindings[1]);
        ViewDataBinding headerView = this.headerView;
        if (headerView != null) {
            // Registering the header as a child lets this binding run and query the header's
            // pending bindings.
            setContainedBinding(headerView);
        }
        ((LinearLayout) bindings[0]).setTag(null);
        // Lets the binding be found again from its root view.
        view.setTag(R.id.dataBinding, this);
        // Marks everything dirty, so the first pass binds the header even before a view model is
        // set.
        invalidateAll();
    }

    @Override // app.databinding.FragmentLikedBinding
    public final void setViewModel(LikedViewModel likedViewModel) {
        this.mViewModel = likedViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(51);
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Flags are read and cleared under the lock, so a change made while binding sets them
            // again for the next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        LikedViewModel pagerViewModel = this.mViewModel;
        StationDetailModel stationDetailModel = null;
        // Flag 2 (new view model) or flag 4 (invalidateAll) both hit mask 6. A null view model
        // leaves the header's view model null.
        if (!((dirtyFlags & 6) == 0 || pagerViewModel == null)) {
            stationDetailModel = pagerViewModel.feedPresenter;
        }
        if ((dirtyFlags & 6) != 0) {
            ((TabbedPagerBinding) this.headerView).setViewModel(stationDetailModel);
        }
        // Runs the header's pending bindings now, in the same pass.
        executeBindingsOn(this.headerView);
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (((TabbedPagerBinding) this.headerView).hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because bit 4 alone means rebind everything.
            this.mDirtyFlags = 4;
        }
        ((TabbedPagerBinding) this.headerView).invalidateAll();
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        // Only observed field 0 with field id 0 is handled, and it sets bit 1. Any other pair
        // returns false.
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
    public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        ((TabbedPagerBinding) this.headerView).setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any other id returns false, so the caller knows the variable is not defined here. A
        // value of another type fails the cast.
        if (variableId == 51) {
            setViewModel((LikedViewModel) variable);
            return true;
        }
        return false;
    }
}
