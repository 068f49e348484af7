/*
 * Binds a tab item to a TabVM and two plain values, selected and progress. These drive the root
 * frame's alpha, visibility and clickability, an icon chosen between active and inactive
 * resources, a title whose colour depends on the active flag, and a subtitle view. The tab's
 * LiveData fields are observed under local ids 0 to 5, and each sets one dirty bit. The setters
 * for tab, selected and progress set bits 128, 64 and 256, and invalidateAll sets 512.
 * executeBindings reads only the values whose masks match, then adds derived bits above 512 to
 * pick which icon and colour resources to load.
 */
package app.databinding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.w_2;

import com.nornevan.c98fm.R;
import com.bellavex.viewmodel.view.TabVM;
import com.renvolia.framework.mvvvm.view.AimTextView;
import adapters.BindingAdapters;
import listeners.ClickListener;

public final class TabItemBinding extends TabBinding implements ClickListener.ClickHandler  {

    /**
     * Dirty bits: 1 inactiveIcon, 2 active, 4 subtitle, 8 title, 16 activeIcon, 32 hidden, 64
     * selected, 128 tab set, 256 progress, 512 full invalidate.
     */
    public long mDirtyFlags = -1L;
    public final FrameLayout mboundView0;
    public final ImageView mboundView1;
    public final AimTextView mboundView2;
    public final AimTextView mboundView3;
    public final ClickListener mCallback43;

    public TabItemBinding(final @NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots, with no includes and no id-only views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, null));
    }

    private TabItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(root, bindingComponent);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (AimTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (AimTextView) bindings[3];
        this.mboundView3.setTag(null);

        root.setTag(R.id.dataBinding, this);
        // The only click callback; onClick ignores its id.
        mCallback43 = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public final void setProgress(@androidx.annotation.Nullable float progress) {
        mProgress = progress;
        synchronized(this) {
            // Bit 256 is tested only together with 512 (mask 768), so a progress change touches
            // nothing but the root's alpha.
            mDirtyFlags |= 256L;
        }
        notifyPropertyChanged(3);
        requestRebind();
    }

    @Override
    public final void setSelected(@androidx.annotation.Nullable boolean selected) {
        mSelected = selected;
        synchronized(this) {
            // Bit 64 is tested only with 512 (mask 576), so it reapplies just the click listener
            // and clickability.
            mDirtyFlags |= 64L;
        }
        notifyPropertyChanged(6);
        requestRebind();
    }

    @Override
    public final void setTab(@androidx.annotation.Nullable TabVM tab) {
        this.mTab = tab;
        synchronized(this) {
            // Bit 128 is in every tab-data mask, so a new tab rereads every LiveData it exposes.
            mDirtyFlags |= 128L;
        }
        notifyPropertyChanged(51);
        requestRebind();
    }

    @Override
    public final void onClick(int callbackId) {
        // Reads the tab at click time and does nothing if no tab or no click listener is set; the
        // second argument passed is always 0.
        TabVM tab = this.mTab;
        if (tab != null) {
            TabVM.OnTabClickListener tabClickListener = tab.tabClickListener;
            if (tabClickListener != null) {
                tabClickListener.onTabClick(tab, 0);
            }
        }
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the bits under the lock, so changes during the pass are kept for the
        // next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean selected = mSelected;
        TabVM tab = this.mTab;
        float progress = mProgress;
        boolean tabActive = false;
        int subtitleVisibility = 0;
        String tabTitle = null;
        int tabVisibility = 0;

        // 703 is 512|128|32|16|8|4|2|1, every bit except selected (64) and progress (256), which
        // need no reads.
        if ((dirtyFlags & 703L) != 0) {
            // 659 is 512|128|16|2|1. The active flag is reread when either icon changes, because
            // it decides which icon is shown.
            long activeFlags = dirtyFlags & 659L;
            if (activeFlags != 0) {
                w_2<java.lang.Boolean> active = null;
                if (tab != null) {
                    // read tab.active
                    active = tab.active;
                }
                updateLiveDataRegistration(1, active);
                // A missing tab or a null value counts as inactive.
                tabActive = ViewDataBinding.safeUnbox(active != null ? active.getValue() : null);
                if (activeFlags != 0) {
                    // Bit 2048 requests the active icon and 1024 the inactive one, so only the
                    // drawable actually shown is loaded.
                    if (tabActive) {
                        dirtyFlags |= 2048L;
                    } else {
                        dirtyFlags |= 1024L;
                    }
                }
                // 642 is 512|128|2, so the colour depends only on the active flag. Bit 8192 loads
                // the primary colour, and 4096 loads the white one.
                if ((dirtyFlags & 642L) != 0) {
                    if (tabActive) {
                        dirtyFlags |= 8192L;
                    } else {
                        dirtyFlags |= 4096L;
                    }
                }
            }
            long subtitleFlags = dirtyFlags & 644L;
            if (subtitleFlags != 0) {
                // the subtitle visibility has no bound source, so it always resolves to false
                updateLiveDataRegistration(2, null);
                boolean subtitleShown = ViewDataBinding.safeUnbox((java.lang.Boolean) null);
                if (subtitleFlags != 0) {
                    if (subtitleShown) {
                        dirtyFlags |= 131072L;
                    } else {
                        dirtyFlags |= 65536L;
                    }
                }
                subtitleVisibility = !subtitleShown ? View.GONE : View.VISIBLE;
            }
            // 648 is 512|128|8.
            if ((dirtyFlags & 648L) != 0) {
                w_2<java.lang.Integer> title = null;
                if (tab != null) {
                    // read tab.title
                    title = tab.title;
                }
                updateLiveDataRegistration(3, title);
                // The LiveData holds a string resource id, resolved into text with the root's
                // context; a null value unboxes to 0.
                int titleRes = ViewDataBinding.safeUnbox(title != null ? title.getValue() : null);
                tabTitle = this.getRoot().getContext().getString(titleRes);
            }
            // 672 is 512|128|32. A null hidden value unboxes to false, so the tab stays visible.
            long hiddenFlags = dirtyFlags & 672L;
            if (hiddenFlags != 0) {
                w_2<java.lang.Boolean> hidden = null;
                if (tab != null) {
                    // read tab.hidden
                    hidden = tab.hidden;
                }
                updateLiveDataRegistration(5, hidden);
                boolean tabHidden = ViewDataBinding.safeUnbox(hidden != null ? hidden.getValue() : null);
                if (hiddenFlags != 0) {
                    if (tabHidden) {
                        dirtyFlags |= 32768L;
                    } else {
                        dirtyFlags |= 16384L;
                    }
                }
                tabVisibility = tabHidden ? View.GONE : View.VISIBLE;
            }
        }
        long progressFlags = dirtyFlags & 768L;
        Drawable inactiveIconDrawable = null;
        // Bit 1024 is set only when the tab is inactive, so the inactive icon is observed under
        // local id 0 only in that state.
        if ((dirtyFlags & 1024L) != 0) {
            w_2<java.lang.Integer> inactiveIcon = null;
            if (tab != null) {
                // read tab.inactiveIcon
                inactiveIcon = tab.inactiveIcon;
            }
            updateLiveDataRegistration(0, inactiveIcon);
            int inactiveIconRes = ViewDataBinding.safeUnbox(inactiveIcon != null ? inactiveIcon.getValue() : null);
            Context context = this.getRoot().getContext();
            inactiveIconDrawable = androidx.core.content.ContextCompat.getDrawable(context, inactiveIconRes);
        }
        int primaryColor = 0;
        // Bits 8192 and 4096 come from one branch, so at most one of the two colours is loaded per
        // pass.
        if ((dirtyFlags & 8192L) != 0) {
            Context context = this.getRoot().getContext();
            primaryColor = androidx.core.content.ContextCompat.getColor(context, R.color.primary);
        }
        int textColor = 0;
        if ((dirtyFlags & 4096L) != 0) {
            Context context = this.getRoot().getContext();
            textColor = androidx.core.content.ContextCompat.getColor(context, R.color.otb_white);
        }
        Drawable activeIconDrawable = null;
        // Active case: the active icon is observed under local id 4.
        if ((dirtyFlags & 2048L) != 0) {
            w_2<java.lang.Integer> activeIcon = null;
            if (tab != null) {
                // read tab.activeIcon
                activeIcon = tab.activeIcon;
            }
            updateLiveDataRegistration(4, activeIcon);
            int activeIconRes = ViewDataBinding.safeUnbox(activeIcon != null ? activeIcon.getValue() : null);
            Context context = this.getRoot().getContext();
            activeIconDrawable = androidx.core.content.ContextCompat.getDrawable(context, activeIconRes);
        }
        long iconFlags = dirtyFlags & 659L;
        // Example: if only inactiveIcon changes (bit 1) while the tab is active, mask 659 rereads
        // active, sets 2048 and loads the active icon, so the shown icon stays the active one.
        Drawable iconDrawable = iconFlags != 0 ? tabActive ? activeIconDrawable : inactiveIconDrawable : null;
        long textColorFlags = dirtyFlags & 642L;
        // Starts as the white colour from the 4096 branch and is replaced by the primary colour
        // when active. Outside this mask the value is never applied.
        if (textColorFlags != 0) {
            if (tabActive) {
                textColor = primaryColor;
            }
        } else {
            textColor = 0;
        }

        // Progress becomes the root's alpha, where 0 is transparent and 1 is opaque. The SDK check
        // guards View.setAlpha, which is missing below API 11.
        if (progressFlags != 0 && ViewDataBinding.getBuildSdkInt() >= 11) {
            this.mboundView0.setAlpha(progress);
        }
        if ((dirtyFlags & 672L) != 0) {
            this.mboundView0.setVisibility(tabVisibility);
        }
        // The root accepts clicks only while selected; the listener holds no state and is simply
        // set again.
        if ((dirtyFlags & 576L) != 0) {
            this.mboundView0.setOnClickListener(mCallback43);
            this.mboundView0.setClickable(selected);
        }
        if (iconFlags != 0) {
            this.mboundView1.setImageDrawable(iconDrawable);
        }
        if ((dirtyFlags & 648L) != 0) {
            BindingAdapters.setText(this.mboundView2, tabTitle);
        }
        if (textColorFlags != 0) {
            this.mboundView2.setTextColor(textColor);
        }
        // 644 is 512|128|4. With the fixed false value, the subtitle view ends up GONE.
        if ((dirtyFlags & 644L) != 0) {
            this.mboundView3.setVisibility(subtitleVisibility);
        }
    }
    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Bit 512 alone passes every mask, including the progress (768) and selected (576)
                // ones.
                mDirtyFlags = 512L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids 0 to 5 map to inactiveIcon, active, subtitle, title, activeIcon and hidden.
        // They set bits 1 to 32 in that order and return true, so a rebind follows.
        switch (localFieldId) {
            case 0 :
                return onChangeTabInactiveIcon((w_2<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeTabActive((w_2<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeTabSubtitle((w_2) object, fieldId);
            case 3 :
                return onChangeTabTitle((w_2<java.lang.Integer>) object, fieldId);
            case 4 :
                return onChangeTabActiveIcon((w_2<java.lang.Integer>) object, fieldId);
            case 5 :
                return onChangeTabHidden((w_2<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTabInactiveIcon(w_2<java.lang.Integer> TabInactiveIcon, int fieldId) {
        // Field id 0 means the whole value changed; any other id returns false and schedules
        // nothing.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTabActive(w_2<java.lang.Boolean> TabActive, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTabSubtitle(w_2 TabSubtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTabTitle(w_2<java.lang.Integer> TabTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTabActiveIcon(w_2<java.lang.Integer> TabActiveIcon, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 16L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTabHidden(w_2<java.lang.Boolean> TabHidden, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 32L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Rejects every variable id; values are set only through setTab, setSelected and
        // setProgress.
        return false;
    }
}
