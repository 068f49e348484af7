/*
 * Binds a layout with several root views: it hides or shows the root from a Boolean flag, shows
 * the right frame from the item's visible value, and forwards root clicks to the item's finish
 * callback. Setters and field-change callbacks set bits in dirtyFlags under the instance lock and
 * request a rebind; executeBindings snapshots and clears the bits and touches only the views whose
 * inputs changed. The item is registered as observable local field 0, so its property changes
 * arrive through onFieldChange rather than setItem.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.nornevan.c98fm.R;
import app.callback.CallbackHolder;
import listeners.ClickListener;

public final class PlayerControlsBinding7
        extends TemplateBindingBase
        implements ClickListener.ClickHandler {

    // Views
    public final FrameLayout leftFrame;
    public final FrameLayout rightFrame;

    // Listeners
    public final ClickListener clickListener;

    // Dirty
    public long dirtyFlags = -1;

    // View ids
    public static final SparseIntArray sIdsMap =
            new SparseIntArray();

    static {

        // Slot 3 of the binding array is found by id; the other slots come from tags on the views.
        sIdsMap.put(R.id.lytContentFrame, 3);
    }

    /**
     * Four slots: 0 the left frame, 1 a LinearLayout and 3 the content frame, both passed to the
     * superclass, 2 the right frame.
     */
    public PlayerControlsBinding7(DataBindingComponent universe, View[] views) {
        this(universe, views, ViewDataBinding.mapBindings(universe, views, 4, null, sIdsMap));
    }

    private PlayerControlsBinding7(DataBindingComponent universe, View[] views, Object[] bindings) {

        super(universe, views[0], (FrameLayout) bindings[3], (LinearLayout) bindings[1]);

        this.leftFrame = (FrameLayout) bindings[0];
        this.leftFrame.setTag(null);

        this.rightFrame = (FrameLayout) bindings[2];
        this.rightFrame.setTag(null);

        this.root.setTag(null);

        // Tags the root views with this binding so it can be found from any of them.
        setRootTag(views);

        // Built with this binding as its handler; onClick below ignores the id it receives.
        this.clickListener = new ClickListener(this, 1);

        // Sets only bit 0x8, so the first pass attaches the click listener and computes both
        // visibilities.
        invalidateAll();
    }

    /*
        Variable setters
     */
    @Override
    public final void setFlag(Boolean flag) {
        this.flag = flag;

        synchronized (this) {
            // Bit 0x2 is read through the 0xa mask, which drives the root's visibility.
            dirtyFlags |= 0x2L;
        }

        notifyPropertyChanged(27);
        requestRebind();
    }

    @Override
    public final void setItem(CallbackHolder item) {

        // Registers the new item as local field 0, replacing any earlier registration, so its
        // changes reach onFieldChange.
        updateRegistration(0, item);
        this.item = item;

        synchronized (this) {
            // Bit 0x1 is read through the 0xd mask for the right frame's visibility.
            dirtyFlags |= 0x1L;
        }

        notifyPropertyChanged(51);
        requestRebind();
    }

    /*
        Click handler
     */
    @Override
    public final void onClick(int id) {

        // Local
        CallbackHolder<?> viewModel = this.item;

        // The item and its callback are read at click time, so nothing happens while either is
        // null; a callback that is not a FinishCallback makes the cast throw.
        if ((viewModel != null)) {

            // Fetch dependencies
            Object action = viewModel.getCallback();

            // Ask the callback to finish
            if (action != null) ((CallbackHolder.FinishCallback) action).finish();
        }
    }

    /*
            Bindings
     */
    @Override
    public final void executeBindings() {

        // To give all expressions same values
        long dirtyFlags;
        // Snapshot and clear under the lock so bits set during this pass schedule another one.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        // Locals
        Boolean flag = this.flag;
        CallbackHolder item = this.item;

        // Dependencies
        boolean flagBoolean = false;
        // Visibility values are View constants, 0 VISIBLE and 8 GONE; for example a null flag
        // unboxes to false and gives 8.
        int flagChannelListOrCurrVisibilityInt = 0;
        // Right frame's visibility; a null item or null visible value unboxes to false, so the
        // frame is gone.
        int itemVisibilityInt = 0;
        boolean viewModelPlaying = false;

        // Calculate dependencies
        if ((dirtyFlags & 0xaL) != 0) {

            // Calculate dependencies
            flagBoolean = ViewDataBinding.safeUnbox(flag);

            if ((dirtyFlags & 0xaL) != 0) {
                if (flagBoolean) {
                    // 32
                    dirtyFlags |= 0x20L;
                } else {
                    // 16
                    dirtyFlags |= 0x10L;
                }
            }

            // Visible when the flag is set, otherwise gone
            flagChannelListOrCurrVisibilityInt = ((flagBoolean) ? (0) : (8));
        }

        // Calculate dependencies
        if ((dirtyFlags & 0xdL) != 0) {

            // Fetch dependencies
            Boolean viewModelPlayingGet = (item != null) ? item.visible : (null);

            // Calculate dependencies
            viewModelPlaying = ViewDataBinding.safeUnbox(viewModelPlayingGet);

            if ((dirtyFlags & 0xdL) != 0) {
                if (viewModelPlaying) {
                    // 128
                    dirtyFlags |= 0x80L;
                } else {
                    // 64
                    dirtyFlags |= 0x40L;
                }
            }

            // Visible when the item is visible, otherwise gone
            itemVisibilityInt = ((viewModelPlaying) ? (0) : (8));
        }

        // Helper binding value - rightFrame.setVisibility
        if ((dirtyFlags & 0xdL) != 0) {

            // Runs when mask 0xd matches: the item was replaced (0x1), its field 46 changed (0x4),
            // or everything was invalidated (0x8).
            this.rightFrame.setVisibility(itemVisibilityInt);

        }
        // Listeners
        if ((dirtyFlags & 0x8L) != 0) {

            // Only bit 0x8 attaches the listener, so it is set once per invalidateAll, not on
            // every data change.
            this.root.setOnClickListener(clickListener);

        }
        // Helper binding value - container.setVisibility
        if ((dirtyFlags & 0xaL) != 0) {

            // Mask 0xa matches when the flag was set (0x2) or after invalidateAll (0x8).
            this.root.setVisibility(flagChannelListOrCurrVisibilityInt);

        }
    }

    /*
            Others
     */
    @Override
    public final boolean hasPendingBindings() {
        // Pending work is just any remaining dirty bit; there are no included bindings to ask.
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        // Bit 0x8 is included in every mask executeBindings checks, so this forces a full pass.
        synchronized (this) {
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the registered item, is observed.
        if (localFieldId != 0) {
            return false;
        }

        CallbackHolder item = (CallbackHolder) object;

        switch (fieldId) {

            // Field id 0 means all of the item's properties changed, treated like replacing the
            // item (0x1).
            case 0:

                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }

                return true;

            // Field 46 is the one single property watched; bit 0x4 reruns only the right frame's
            // visibility.
            case 46:

                synchronized (this) {
                    dirtyFlags |= 0x4L;
                }

                return true;

        }

        // Other property ids of the item are ignored and reported as not handled.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Ids 27 and 51 match the ids the setters pass to notifyPropertyChanged.
        if (variableId == 27) {
            setFlag((Boolean) variable);
            return true;
        }
        if (variableId == 51) {
            setItem((CallbackHolder) variable);
            return true;
        }
        return false;
    }
}
