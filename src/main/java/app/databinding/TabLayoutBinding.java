/*
 * Binds a tab layout screen to a TabLayoutViewModel and wires its close button so a click calls
 * close on the model's listener. The tab strip and the ViewPager are found by id through
 * sViewsWithIds and handed to the superclass; only the close button is kept here. mDirtyFlags uses
 * 0x1 for a model change and 0x2 for a full rebind, but only 0x2 changes a view. Nothing is
 * observed, so onFieldChange returns false.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.viewpager.widget.ViewPager;

import com.nornevan.c98fm.R;
import com.bellavex.view.view.OTBTabLayout;
import listeners.ClickListener;
import tabs.TabLayoutViewModel;
import app.base.BaseViewModel;

public final class TabLayoutBinding extends TabPagerBinding implements ClickListener.ClickHandler {

    /**
     * Maps view ids to binding slots 2, 3 and 4 so mapBindings can find views that carry ids but
     * no binding expressions.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tlbMain, 2);
        sViewsWithIds.put(R.id.vwPager, 3);
        sViewsWithIds.put(R.id.tabLayout, 4);
    }

    public long mDirtyFlags = -1L;

    public final ImageView closeButton;

    public final ClickListener clickListener;

    public TabLayoutBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private TabLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 4 is the tab layout and slot 3 the ViewPager; slot 2 is mapped but not kept.
        super(bindingComponent, root, (OTBTabLayout) bindings[4], (ViewPager) bindings[3]);
        ((LinearLayout) bindings[0]).setTag(null);
        this.closeButton = (ImageView) bindings[1];
        this.closeButton.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Id 1 comes back as sourceId; the callback ignores it because there is only one clickable
        // view.
        this.clickListener = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void setModel(TabLayoutViewModel Model) {
        this.model = Model;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(51);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // The listener is attached only on a full rebind. A model change alone (0x1) schedules a
        // pass that updates no view.
        if ((dirtyFlags & 0x2L) != 0L) {
            this.closeButton.setOnClickListener(this.clickListener);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId) {
        BaseViewModel model1 = this.model;
        if (model1 != null) {
            // The listener is cast to TabLayoutViewModel.Actions, so a listener of any other type
            // throws ClassCastException; a null listener makes the click do nothing.
            TabLayoutViewModel.Actions modelActions = (TabLayoutViewModel.Actions) model1.listener;
            if (modelActions != null) {
                modelActions.close();
            }
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 51) {
            setModel((TabLayoutViewModel) variable);
            return true;
        }
        return false;
    }
}
