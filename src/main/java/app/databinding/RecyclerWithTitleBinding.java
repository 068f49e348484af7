/*
 * Binds a LinearLayout holding a title TextView and a RecyclerView to a CategoryDetailModel,
 * showing the model's title LiveData as text. setModel sets bit 0x2, a change of the observed
 * title sets 0x1, and invalidateAll sets 0x4. Any of these makes executeBindings re-register the
 * title LiveData and write its current value. The RecyclerView is only located here, not bound.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import adapters.BindingAdapters;
import app.queue.CategoryDetailModel;
import com.nornevan.c98fm.R;

public final class RecyclerWithTitleBinding extends RecyclerItemsBinding {
    /**
     * Maps rcyItems to slot 2 so the RecyclerView, which has no binding tag, is found by id; slot
     * 0 is the root and slot 1 is the title.
     */
    public static final SparseIntArray sViewsWithIds;

    public long mDirtyFlags;
    public final TextView title;

    static {
        (sViewsWithIds = new SparseIntArray()).put(R.id.rcyItems, 2);
    }

    public RecyclerWithTitleBinding(final DataBindingComponent bindingComponent, final View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, null, RecyclerWithTitleBinding.sViewsWithIds));
    }

    private RecyclerWithTitleBinding(final DataBindingComponent bindingComponent, final View view, final Object[] bindings) {
        super(bindingComponent, view, (RecyclerView)bindings[2]);
        // Set after the super call; invalidateAll just below then narrows it to 0x4.
        this.mDirtyFlags = -1L;
        ((LinearLayout)bindings[0]).setTag(null);
        (this.title = (TextView)bindings[1]).setTag(null);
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
        final CategoryDetailModel model = super.model;
        final long dirtyBlock2 = mDirtyFlags & 0x7L;
        String titleText = null;
        // Registering on every pass keeps observation on the current model's title: after
        // setModel(m2) the flags are 0x2, so m1's title is dropped and m2's is watched; with a
        // null model the observation is removed and the text becomes null.
        if (dirtyBlock2 != 0L) {
            final MutableLiveData<String> title = (model != null) ? model.title : null;
            this.updateLiveDataRegistration(0, title);
            if (title != null) {
                titleText = title.getValue();
            }
        }
        if (dirtyBlock2 != 0L) {
            BindingAdapters.setText(this.title, titleText);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4L;
        }
        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(final int n, final Object o, final int n2) {
        // Local id 0 is the title LiveData registered in executeBindings; only field id 0 marks
        // bit 0x1.
        switch (n) {
            default: {
                return false;
            }
            case 0: {
                return this.onChangeModelTitle((MutableLiveData<String>)o, n2);
            }
        }
    }

    @Override
    public void setModel(final CategoryDetailModel model) {
        super.model = model;
        synchronized (this) {
            this.mDirtyFlags |= 0x2L;
        }
        // 51 is the id that setVariable maps to setModel.
        this.notifyPropertyChanged(51);
        this.requestRebind();
    }

    private boolean onChangeModelTitle(final MutableLiveData<String> w_2, final int n) {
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
            setModel((CategoryDetailModel) variable);
            return true;
        }
        return false;
    }
}
