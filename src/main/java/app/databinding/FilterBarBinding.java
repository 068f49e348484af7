/*
 * Binds a FilterViewModel to a filter bar that has a title, a sort icon, a date-filter row with a
 * label and an icon, and a notification bell, and routes taps on those three controls back to the
 * model's listener. Seven observable values each own one low bit of dirtyFlags: iconVisible 0x1,
 * dateFilterActive 0x2, notificationEnabled 0x4, dateFilterVisible 0x8, title 0x10, sortActive
 * 0x20 and bellVisible 0x40. setValue owns 0x80 and invalidateAll owns 0x100. Setters and change
 * callbacks only set bits and request a rebind. executeBindings takes and clears the bits, works
 * out visibility, tint, drawable and text for the dirty values, then applies them. A missing model
 * or an unset boolean reads as false.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.w_2;

import adapters.BindingAdapters;
import app.binding.ViewExtensionsKt;
import com.nornevan.c98fm.R;
import com.renvolia.framework.mvvvm.view.AimTextView;
import listeners.ClickListener;
import logging.Logger;
import app.queue.FilterViewModel;
import utils.DrawableUtils;

public final class FilterBarBinding extends ImageValueBinding implements ClickListener.ClickHandler {

    public final FrameLayout root;
    public final AimTextView titleView;
    public final LinearLayout dateFilterRow;
    public final AimTextView dateFilterLabel;
    public final ImageView dateFilterIcon;
    public final ImageView bellIcon;
    /**
     * Source ids: 1 is the date-filter row, 3 the sort icon and 2 the bell; onClick switches on
     * these numbers.
     */
    public final ClickListener onDateFilterClick;
    public final ClickListener onSortClick;
    public final ClickListener onNotificationClick;
    /**
     * Pending-change bits. The constructor's invalidateAll replaces the starting -1 with 0x100.
     */
    public long dirtyFlags = -1;

    public FilterBarBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, null));
    }

    /**
     * mapBindings fills seven slots: 0 the root FrameLayout, 1 the title, 2 the date-filter row, 3
     * its label, 4 its icon, 5 the bell, and 6 the sort icon, which the superclass stores as icon.
     */
    private FilterBarBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(
                bindingComponent, root, (ImageView) bindings[6]);
        this.icon.setTag(null);
        this.root = (FrameLayout) bindings[0];
        this.root.setTag(null);
        this.titleView = (AimTextView) bindings[1];
        this.titleView.setTag(null);
        this.dateFilterRow = (LinearLayout) bindings[2];
        this.dateFilterRow.setTag(null);
        this.dateFilterLabel = (AimTextView) bindings[3];
        this.dateFilterLabel.setTag(null);
        this.dateFilterIcon = (ImageView) bindings[4];
        this.dateFilterIcon.setTag(null);
        this.bellIcon = (ImageView) bindings[5];
        this.bellIcon.setTag(null);
        // Here root is the View parameter, which shadows the FrameLayout field assigned above.
        root.setTag(R.id.dataBinding, this);
        onDateFilterClick = new ClickListener(this, 1);
        onSortClick = new ClickListener(this, 3);
        onNotificationClick = new ClickListener(this, 2);
        // Sets 0x100 so the first pass attaches all three listeners and reads all seven values.
        invalidateAll();
    }

    /**
     * Stores the model and marks 0x80, which every refresh mask contains, so all seven values are
     * re-read and their registrations moved to the new model's holders. It then announces id 51,
     * the id setVariable maps here, and schedules a pass.
     */
    @Override
    public final void setValue(FilterViewModel data) {
        this.value = data;
        synchronized (this) {
            dirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(51);
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * 0x100 is the only bit that also re-attaches the three click listeners.
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x100L;
        }
        requestRebind();
    }

    /**
     * localFieldId matches the slot used in updateLiveDataRegistration below: 0 iconVisible, 1
     * dateFilterActive, 2 notificationEnabled, 3 dateFilterVisible, 4 title, 5 sortActive, 6
     * bellVisible. Any other slot returns false.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onIconVisibleChange((androidx.lifecycle.w_2) object, fieldId);
            case 1 :
                return onDateFilterActiveChange((androidx.lifecycle.w_2) object, fieldId);
            case 2 :
                return onNotificationEnabledChange((androidx.lifecycle.w_2) object, fieldId);
            case 3 :
                return onDateFilterVisibleChange((androidx.lifecycle.w_2) object, fieldId);
            case 4 :
                return onTitleChange((androidx.lifecycle.w_2) object, fieldId);
            case 5 :
                return onSortActiveChange((androidx.lifecycle.w_2) object, fieldId);
            case 6 :
                return onBellVisibleChange((androidx.lifecycle.w_2) object, fieldId);
        }
        return false;
    }

    /**
     * Each handler below reacts only to fieldId 0 and ORs in its own bit. Repeated notifications
     * before a pass leave the bit set, so they cost one refresh.
     */
    private boolean onIconVisibleChange(w_2 iconVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onDateFilterActiveChange(w_2 dateFilterActive, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onNotificationEnabledChange(w_2 notificationEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onDateFilterVisibleChange(w_2 dateFilterVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onTitleChange(w_2 title, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onSortActiveChange(w_2 sortActive, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onBellVisibleChange(w_2 bellVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // These defaults stand only for sections that are skipped. Each apply step below uses the
        // same mask as the section that fills it, so a default never reaches a view.
        int iconVisibilityValue = 0;
        int dateFilterIconTint = 0;
        Drawable bellIconDrawable = null;
        String dateFilterRowContentDescription = null;
        int dateFilterRowVisibilityValue = 0;
        int dateFilterLabelVisibilityValue = 0;
        int bellIconVisibilityValue = 0;
        int iconTint = 0;
        String titleGet = null;
        // Copy and clear in one locked step, so a change made during this pass schedules another
        // instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
            FilterViewModel data = this.value;
        // 0x1ff covers every bit, so nothing is read when no bit is set.
        if ((dirtyFlags & 0x1ffL) != 0) {
            // 0x181 = invalidation 0x100 + model swap 0x80 + iconVisible 0x1. A title-only change
            // (0x10) skips this section and every other section except the 0x190 one.
            if ((dirtyFlags & 0x181L) != 0) {
                    // read data.iconVisible
                    w_2<Boolean> dataIconVisible = null;
                    if (data != null) {
                        dataIconVisible = data.iconVisible;
                    }
                    updateLiveDataRegistration(0, dataIconVisible);
                    // safeUnbox turns a null Boolean into false. A missing model, a missing holder
                    // or an unset value therefore all give View.GONE, which hides the sort icon
                    // and frees its space.
                    boolean iconVisible = ViewDataBinding.safeUnbox(dataIconVisible != null ? dataIconVisible.getValue() : null);
                    dirtyFlags |= iconVisible ? 0x1000000L : 0x800000L;
                    iconVisibilityValue = iconVisible ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x182L) != 0) {
                    // read data.dateFilterActive
                    w_2<Boolean> dataDateFilterActive = null;
                    if (data != null) {
                        dataDateFilterActive = data.dateFilterActive;
                    }
                    updateLiveDataRegistration(1, dataDateFilterActive);
                    boolean dateFilterActive = ViewDataBinding.safeUnbox(dataDateFilterActive != null ? dataDateFilterActive.getValue() : null);
                    if (dateFilterActive) {
                            dirtyFlags |= 0x4000L;
                            dirtyFlags |= 0x40000L;
                            dirtyFlags |= 0x400000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                            dirtyFlags |= 0x20000L;
                            dirtyFlags |= 0x200000L;
                    }
                    // Example: when dateFilterActive is true, the row gets the reset description,
                    // the icon gets the coral tint and the label is visible. When it is false, the
                    // row gets the date description, the icon gets the black tint and the label is
                    // gone.
                    dateFilterRowContentDescription = dateFilterRow.getResources()
                            .getString(dateFilterActive ? R.string.radio_talkback_filter_reset : R.string.radio_talkback_filter_date);
                    dateFilterIconTint = dateFilterActive ? ViewDataBinding.getColorFromResource(dateFilterIcon, R.color.shuffle_coral)
                            : ViewDataBinding.getColorFromResource(dateFilterIcon, R.color.otb_black);
                    dateFilterLabelVisibilityValue = dateFilterActive ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x184L) != 0) {
                    // read data.notificationEnabled
                    w_2<Boolean> dataNotificationEnabled = null;
                    if (data != null) {
                        dataNotificationEnabled = data.notificationEnabled;
                    }
                    updateLiveDataRegistration(2, dataNotificationEnabled);
                    boolean notificationEnabled = ViewDataBinding.safeUnbox(dataNotificationEnabled != null ? dataNotificationEnabled.getValue() : null);
                    dirtyFlags |= notificationEnabled ? 0x400L : 0x200L;
                    // The drawable is resolved here from the bell's context, so the apply step
                    // only swaps it in. True picks the bell; false or unset picks the bell-off
                    // drawable.
                    bellIconDrawable = DrawableUtils.getDrawable(bellIcon.getContext(),
                            notificationEnabled ? R.drawable.ic_notification_bell : R.drawable.ic_notification_bell_off);
            }
            if ((dirtyFlags & 0x188L) != 0) {
                    // read data.dateFilterVisible
                    w_2<Boolean> dataDateFilterVisible = null;
                    if (data != null) {
                        dataDateFilterVisible = data.dateFilterVisible;
                    }
                    updateLiveDataRegistration(3, dataDateFilterVisible);
                    boolean dateFilterVisible = ViewDataBinding.safeUnbox(dataDateFilterVisible != null ? dataDateFilterVisible.getValue() : null);
                    dirtyFlags |= dateFilterVisible ? 0x10000L : 0x8000L;
                    // With dateFilterVisible false, the whole row is GONE, including its label and
                    // icon, whatever dateFilterActive says.
                    dateFilterRowVisibilityValue = dateFilterVisible ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x190L) != 0) {
                    // read data.title
                    w_2<String> dataTitle = null;
                    if (data != null) {
                        dataTitle = data.title;
                    }
                    updateLiveDataRegistration(4, dataTitle);
                    // A missing holder or unset title leaves titleGet null, which is still passed
                    // to setText.
                    if (dataTitle != null) {
                        titleGet = dataTitle.getValue();
                    }
            }
            if ((dirtyFlags & 0x1a0L) != 0) {
                    // read data.sortActive
                    w_2<Boolean> dataSortActive = null;
                    if (data != null) {
                        dataSortActive = data.sortActive;
                    }
                    updateLiveDataRegistration(5, dataSortActive);
                    boolean sortActive = ViewDataBinding.safeUnbox(dataSortActive != null ? dataSortActive.getValue() : null);
                    dirtyFlags |= sortActive ? 0x1000L : 0x800L;
                    // Sort state drives only the tint: coral when active, white otherwise. A
                    // sortActive change therefore re-tints the icon without touching its
                    // visibility, which has its own mask, 0x181.
                    iconTint = sortActive ? ViewDataBinding.getColorFromResource(this.icon, R.color.shuffle_coral)
                            : ViewDataBinding.getColorFromResource(this.icon, R.color.shuffle_white);
            }
            if ((dirtyFlags & 0x1c0L) != 0) {
                    // read data.bellVisible
                    w_2<Boolean> dataBellVisible = null;
                    if (data != null) {
                        dataBellVisible = data.bellVisible;
                    }
                    updateLiveDataRegistration(6, dataBellVisible);
                    boolean bellVisible = ViewDataBinding.safeUnbox(dataBellVisible != null ? dataBellVisible.getValue() : null);
                    dirtyFlags |= bellVisible ? 0x100000L : 0x80000L;
                    bellIconVisibilityValue = bellVisible ? View.VISIBLE : View.GONE;
            }
        }

        if (((dirtyFlags & 0x181L) != 0)) {
            this.icon.setVisibility(iconVisibilityValue);
        }
        // Only full invalidation attaches listeners. A model swap keeps them, because onClick
        // reads this.value at tap time.
        if ((dirtyFlags & 0x100L) != 0) {
            this.icon.setOnClickListener(onSortClick);
            this.dateFilterRow.setOnClickListener(onDateFilterClick);
            this.bellIcon.setOnClickListener(onNotificationClick);
        }
        if (((dirtyFlags & 0x1a0L) != 0)) {
            ViewExtensionsKt.setImageTint(this.icon, iconTint);
        }
        if (((dirtyFlags & 0x190L) != 0)) {
            BindingAdapters.setText(this.titleView, titleGet);
        }
        if (((dirtyFlags & 0x188L) != 0)) {
            this.dateFilterRow.setVisibility(dateFilterRowVisibilityValue);
        }
        if (((dirtyFlags & 0x182L) != 0)) {
            // The content description is written only when getBuildSdkInt() passes this check.
            // Label visibility and icon tint are applied regardless.
            if (ViewDataBinding.getBuildSdkInt() >= 4) {
                this.dateFilterRow.setContentDescription(dateFilterRowContentDescription);
            }
            this.dateFilterLabel.setVisibility(dateFilterLabelVisibilityValue);
            ViewExtensionsKt.setImageTint(this.dateFilterIcon, dateFilterIconTint);
        }
        if (((dirtyFlags & 0x184L) != 0)) {
            this.bellIcon.setImageDrawable(bellIconDrawable);
        }
        if (((dirtyFlags & 0x1c0L) != 0)) {
            this.bellIcon.setVisibility(bellIconVisibilityValue);
        }
    }

    /**
     * Every case reads this.value at tap time and does nothing when no model is bound. Each case
     * logs the action before calling the listener, so the log entry appears even without a
     * listener.
     */
    @Override
    public final void onClick(int sourceId) {
        switch(sourceId) {
            case 1: {
                FilterViewModel data = this.value;
                boolean dataJavaLangObjectNull = ((data) != (null));
                if (dataJavaLangObjectNull) {
                    Logger.log(data, "onFilterByDate()");
                    FilterViewModel.Listener listener = data.listener;
                    if (listener != null) {
                        // The listener receives getFilterState(), not the individual flags.
                        listener.onFilterByDate(data.getFilterState());
                    }
                }
                break;
            }
            case 3: {
                FilterViewModel data = this.value;
                boolean dataJavaLangObjectNull = ((data) != (null));
                if (dataJavaLangObjectNull) {
                    Logger.log(data, "onFilterSort()");
                    FilterViewModel.Listener listener = data.listener;
                    if (listener != null) {
                        listener.onFilterSort(data.getFilterState());
                    }
                }
                break;
            }
            case 2: {
                FilterViewModel data = this.value;
                boolean dataJavaLangObjectNull = ((data) != (null));
                if (dataJavaLangObjectNull) {
                    Logger.log(data, "onNotification()");
                    // toggle the notification flag, treating an unset value as off
                    w_2<Boolean> notificationEnabled = data.getFilterState().getNotificationEnabled();
                    Boolean enabled = data.getFilterState().getNotificationEnabled().getValue();
                    // Example: unset becomes true, true becomes false, false becomes true. The new
                    // value is set before the listener runs, so onNotificationChanged sees the
                    // toggled state.
                    notificationEnabled.setValue(!(enabled == null ? Boolean.FALSE : enabled));
                    FilterViewModel.Listener listener = data.listener;
                    if (listener != null) {
                        listener.onNotificationChanged(data.getFilterState());
                    }
                }
                break;
            }
        }
    }

    /**
     * Only id 51 is handled, through setValue, and a value of another type fails the cast. Other
     * ids return false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 51) {
            setValue((FilterViewModel) variable);
            return true;
        }
        return false;
    }
}
