/*
 * Data binding that writes the title into the vertical text view and the subtitle into the
 * subtitle view. Setters set a dirty bit under the object lock and request a rebind.
 * executeBindings then takes and clears the bits atomically and updates only the views whose bits
 * are set. The constructor calls invalidateAll, which sets the refresh bit so the first pass
 * writes both texts.
 */
package ui.binding;

import adapters.BindingAdapters;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.nornevan.c98fm.R;
import com.lukelorusso.verticalseekbar.VerticalSeekBar;
import com.renvolia.framework.mvvvm.view.AIMVerticalTextView;
import com.renvolia.framework.mvvvm.view.AimTextView;

public final class PlayerControlsBindingImpl extends PlayerControlsBinding {

    /**
     * Maps the seek bar's id to slot 3 of the array filled by mapBindings, and the private
     * constructor casts slot 3 to the seek bar.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    /**
     * The bits mean 1 for a title change, 2 for a subtitle change and 4 for refreshing both. The
     * value starts at -1 until the constructor's invalidateAll sets it to 4.
     */
    public long mDirtyFlags = -1L;

    static {
        viewIdMap.put(R.id.seekBar, 3);
    }

    public PlayerControlsBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Requests 4 slots, which covers indices 0 to 3 as read by the private constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, viewIdMap));
    }

    private PlayerControlsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 holds the container, 1 the vertical text view, 2 the subtitle view and 3 the seek
        // bar.
        super(bindingComponent, root, (LinearLayout) bindings[0], (VerticalSeekBar) bindings[3], (AimTextView) bindings[2], (AIMVerticalTextView) bindings[1]);
        container.setTag(null);
        subtitleView.setTag(null);
        verticalTextView.setTag(null);
        // Stores this binding on the root view under R.id.dataBinding, so it can be fetched from
        // the view later.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void setTitle(@Nullable String title) {
        this.title = title;
        // The lock matters because executeBindings reads and clears the same flags under it.
        synchronized(this) {
            mDirtyFlags |= ((long) 1L);
        }
        notifyPropertyChanged(4);
        requestRebind();
    }

    @Override
    public void setSubtitle(@Nullable String subtitle) {
        this.subtitle = subtitle;
        synchronized(this) {
            mDirtyFlags |= ((long) 2L);
        }
        notifyPropertyChanged(10);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // the ids the setters notify: 4 the title, 10 the subtitle
        if (variableId == 4) {
            setTitle((String) variable);
        } else if (variableId == 10) {
            setSubtitle((String) variable);
        } else {
            // Unknown ids return false and leave the binding unchanged.
            return false;
        }
        return true;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Fields are read after the flags are cleared. A setter running meanwhile is either shown
        // in this pass or leaves a fresh bit for the next one.
        String title = this.title;
        String subtitle = this.subtitle;
        // Mask 5 means a title change (1) or a full refresh (4), and mask 6 below means a subtitle
        // change (2) or a full refresh. For example, after only setSubtitle the flags are 2, so
        // just the subtitle view is written; after invalidateAll they are 4, so both views are
        // written.
        long dirtyFlagsreadattop = dirtyFlags & (((long) 5L));

        if ((dirtyFlags & ((long) 6L)) != 0) {
        BindingAdapters.setText(this.subtitleView, subtitle);
        }
        if ((dirtyFlagsreadattop) != 0) {
        BindingAdapters.setText(this.verticalTextView, title);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the initial refresh bit 4, means a rebind is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Assigns instead of OR-ing, because bit 4 alone already refreshes both views.
            mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // No observable fields are tracked, so there is never a change to report.
        return false;
    }
}
