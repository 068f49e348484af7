/*
 * Binds a list screen whose root includes a header layout above a recycler. It passes the events
 * model's header value into the included header binding. Setting the model and a full refresh both
 * mark dirty bits. executeBindings reads and clears them under the lock and then hands the header
 * value down. invalidateAll, hasPendingBindings and setLifecycleOwner are forwarded to the header
 * binding so that both stay in step.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import app.events.viewmodel.EventsViewModel;
import app.queue.StationDetailModel;
import com.nornevan.c98fm.R;
import com.bellavex.view.view.VerticalRecyclerView;

public final class HomeBinding2 extends HeaderListBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        // The header layout is included inside the root view at index 0, and its binding is stored
        // at index 1 of the three-slot array.
        sIncludes.setIncludes(0, new String[]{"home_header_layout"}, new int[]{1}, new int[]{R.layout.home_header_layout});
        sViewsWithIds = new SparseIntArray();
        // The recycler is found by its view id and stored at index 2.
        sViewsWithIds.put(R.id.recItems, 2);
    }

    /**
     * Bit 0x1 means the header binding changed, 0x2 means the model was set, and 0x4 means a full
     * refresh. Starting at -1 marks everything dirty until the constructor narrows it.
     */
    public long mDirtyFlags = -1L;

    public HomeBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private HomeBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (MediaRouteBinding) bindings[1], (VerticalRecyclerView) bindings[2]);

        // The header binding is registered as contained only when the include produced one.
        if (this.header != null) {
            setContainedBinding(this.header);
        }
        ((LinearLayout) bindings[0]).setTag(null);

        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        EventsViewModel viewModel = this.viewModel;
        // Example: setViewModel sets 0x2 and invalidateAll sets 0x4, and either passes the 0x6
        // mask, so the header is re-sent. A change reported only by the header sets 0x1, which is
        // outside this mask.
        final long dirtyFlags0x6L = dirtyFlags & 0x6L;
        StationDetailModel headerValue = null;
        if (dirtyFlags0x6L != 0) {

            if (viewModel != null) {
                // A null model leaves headerValue null, so the header binding is given null.
                headerValue = viewModel.header;
            }
        }
        if (dirtyFlags0x6L != 0) {

            this.header.setViewModel(headerValue);
        }
        // Always flushes the header binding so it applies the value set just above during this
        // same pass.
        executeBindingsOn(this.header);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending header work keeps the whole screen pending even when this binding's own flags
        // are clear.
        if (this.header.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        this.header.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        switch (localFieldId) {
        case 0:
            // Slot 0 watches the header binding; other slots are ignored.
            return onChangeHeader((MediaRouteBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeHeader(final MediaRouteBinding variable, final int fieldId) {
        switch (fieldId) {
        case 0:
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void setViewModel(final EventsViewModel viewModel) {
        // The model is not registered for observation, so only a later setViewModel or a refresh
        // re-reads its header.
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(51);
        super.requestRebind();
    }

    @Override
    public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.header.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only id 51 is accepted, and it must carry an EventsViewModel or the cast throws.
        if (variableId == 51) {
            setViewModel((EventsViewModel) variable);
            return true;
        }
        return false;
    }
}
