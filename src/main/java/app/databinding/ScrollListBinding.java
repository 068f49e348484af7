/*
 * Binds a scrolling categories screen in which tapping an inner layout asks the categories
 * listener to open all categories. A full refresh attaches the click listener. Setting the model
 * stores it and marks a bit that executeBindings does not read, so the model matters only at click
 * time.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseViewModel;
import app.util3.CategoriesViewModel;
import com.nornevan.c98fm.R;
import listeners.ClickListener;

public final class ScrollListBinding extends ListLayoutBinding
        implements ClickListener.ClickHandler {

    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // The recycler is found by view id at index 2. Index 0 is the root ScrollView and index 1
        // is the clickable LinearLayout.
        sViewsWithIds.put(R.id.recItems, 2);
    }

    // views
    public final LinearLayout mboundView1;
    // listeners
    public final ClickListener mCallback1;

    /**
     * Bit 0x1 means the model was set and 0x2 means a full refresh.
     */
    public long mDirtyFlags = -1L;

    public ScrollListBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private ScrollListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (RecyclerView) bindings[2]);

        ((ScrollView) bindings[0]).setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);

        root.setTag(R.id.dataBinding, this);
        // The inner layout's click listener, given this binding as handler and source id 1.
        mCallback1 = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only a refresh attaches the listener. Example: setViewModel sets 0x1, which fails this
        // test, so that pass changes no views.
        if ((dirtyFlags & 0x2L) != 0) {
            this.mboundView1.setOnClickListener(mCallback1);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // No fields are observed, so every change is reported as not handled.
        return false;
    }

    @Override
    public final void setViewModel(final CategoriesViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(51);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(final int sourceId) {
        final BaseViewModel viewModel = this.viewModel;

        if (viewModel != null) {
            // The model's listener must be a CategoriesViewListener or this cast throws. A null
            // model or a null listener makes the tap do nothing.
            final CategoriesViewModel.CategoriesViewListener callback = (CategoriesViewModel.CategoriesViewListener) viewModel.listener;
            if (callback != null) {
                callback.openAllCategories();
            }
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only id 51 is accepted, and it must carry a CategoriesViewModel.
        if (variableId == 51) {
            setViewModel((CategoriesViewModel) variable);
            return true;
        }
        return false;
    }
}
