/*
 * Binds a collapsing header layout to a FeedViewModel. Five LiveData values from the view model
 * each own one dirty bit: slot n maps to bit 1<<n, for 0x1 to 0x10. The view model owns 0x20, and
 * 0x40 marks a full pass that also wires the click listeners. setViewModel and observed LiveData
 * changes, through onFieldChange, set bits and request a rebind; executeBindings clears the bits
 * under the lock and reads only the LiveData whose bits are set. Clicks come back through three
 * OnClickListener wrappers as onClick(sourceId), which acts on the view model or its listener.
 */
package app.databinding;

import android.content.res.Resources;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;
import androidx.viewpager.widget.ViewPager;

import com.nornevan.c98fm.R;
import com.bellavex.view.view.OTBTabLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.renvolia.framework.mvvvm.view.AimTextView;

import app.base.BaseViewModel;
import adapters.BindingAdapters;
import callback.OnClickListener;
import utils.ContextUtils;
import viewmodel.feed.FeedViewModel;

public final class CollapsingTabBinding extends TabPagerBinding2 implements OnClickListener.ClickHandler {
    /**
     * Maps three view ids that carry no binding expressions to slots 8 to 10 of the array
     * mapBindings returns, so the private constructor can pick them out by index.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    // Bit set of the bindings that still have to be re-evaluated.
    public long mDirtyFlags = -1L;
    public final ImageView iconView;
    public final AimTextView titleText;
    public final AimTextView subtitleText;
    public final AimTextView descriptionText;
    public final AimTextView toggleText;
    /**
     * Each listener forwards a tap to onClick with the id given at construction: 3 for
     * tabClickListener, 1 for iconClickListener, 2 for toggleClickListener.
     */
    public final OnClickListener tabClickListener;
    public final OnClickListener iconClickListener;
    public final OnClickListener toggleClickListener;

    static {
        // Slots 8 to 10 sit after the expression-bound views, and the constructor reads them as
        // the collapsing toolbar, the view pager and the tab layout.
        sViewsWithIds.put(R.id.collapsingToolbar, 8);
        sViewsWithIds.put(R.id.vwPager, 9);
        sViewsWithIds.put(R.id.tabLayout, 10);
    }

    public CollapsingTabBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the inflated tree and fills an 11-slot array indexed by binding slot;
        // index 0 is the root CoordinatorLayout.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
    }

    private CollapsingTabBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must match the TabPagerBinding2 constructor's parameter types and order: slot
        // 7 is an ImageButton, slot 2 an ImageView, slot 10 the tab layout and slot 9 the pager.
        super(bindingComponent, root, (ImageButton) bindings[7], (ImageView) bindings[2], (OTBTabLayout) bindings[10], (ViewPager) bindings[9]);
        CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) bindings[8];
        // Clearing each tag removes the binding marker the layout put on the view, leaving the tag
        // free for other use.
        this.backButton.setTag(null);
        this.logoImage.setTag(null);
        ((CoordinatorLayout) bindings[0]).setTag(null);
        this.iconView = (ImageView) bindings[1];
        this.iconView.setTag(null);
        this.titleText = (AimTextView) bindings[3];
        this.titleText.setTag(null);
        this.subtitleText = (AimTextView) bindings[4];
        this.subtitleText.setTag(null);
        this.descriptionText = (AimTextView) bindings[5];
        this.descriptionText.setTag(null);
        this.toggleText = (AimTextView) bindings[6];
        this.toggleText.setTag(null);
        // Tagging the root with this binding lets DataBindingUtil.getBinding find it from the view
        // later.
        root.setTag(R.id.dataBinding, this);
        this.tabClickListener = new OnClickListener(this, 3);
        this.iconClickListener = new OnClickListener(this, 1);
        this.toggleClickListener = new OnClickListener(this, 2);
        // The constructor ends with a full invalidation, so the first executeBindings both wires
        // the listeners and reads every value.
        invalidateAll();
    }

    /**
     * Sets bit 0x20, which every value guard in executeBindings contains, so a new view model, or
     * null, re-registers and re-reads all five LiveData. The 51 passed on is the same variable id
     * that setVariable accepts.
     */
    @Override
    public final void setViewModel(FeedViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(51);
        requestRebind();
    }

    /**
     * A null view model makes any click a no-op. Id 1 calls onClose on the view model's listener
     * when it is not null, id 2 toggles the description state, and id 3 and unknown ids return at
     * once.
     */
    @Override
    public final void onClick(int sourceId) {
        boolean viewModelJavaLangObjectNull;
        switch (sourceId) {
            case 1:
                BaseViewModel baseViewModel = this.viewModel;
                viewModelJavaLangObjectNull = baseViewModel != null;
                if (viewModelJavaLangObjectNull) {
                    // The listener field is cast to FeedViewModel.FeedView, so a listener of any
                    // other type throws ClassCastException here.
                    FeedViewModel.FeedView listener = (FeedViewModel.FeedView) baseViewModel.listener;
                    if (listener != null) {
                        listener.onClose();
                    }
                    return;
                }
                return;
            case 2:
                FeedViewModel viewModel = this.viewModel;
                viewModelJavaLangObjectNull = viewModel != null;
                if (viewModelJavaLangObjectNull) {
                    MutableLiveData<Integer> positionIndex = viewModel.getPositionIndex();
                    Integer feedViewModelPositionIndexGetD = positionIndex.getValue();
                    MutableLiveData<Boolean> visibleFlag = viewModel.getVisibleFlag();
                    // Switches the description between two lines and its full length.
                    if (feedViewModelPositionIndexGetD == null || feedViewModelPositionIndexGetD.intValue() != 2) {
                        // Example: if positionIndex is null or 100, it becomes 2 and visibleFlag
                        // false; if it is 2, it becomes 100 and visibleFlag true. Both setValue
                        // calls reach onFieldChange for slots 3 and 4, so the max lines and the
                        // toggle label update on the next pass.
                        positionIndex.setValue(2);
                        visibleFlag.setValue(Boolean.FALSE);
                    } else {
                        positionIndex.setValue(100);
                        visibleFlag.setValue(Boolean.TRUE);
                    }
                    return;
                }
                return;
            case 3:
                return;
            default:
                return;
        }
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // Copying and clearing the flags inside the lock means a change that arrives while views
        // are being written sets fresh bits and schedules another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // The field is read once, so the whole pass works against a single view model even if
        // setViewModel runs meanwhile.
        FeedViewModel viewModel = this.viewModel;
        String feedViewModelTitleTextGetD;
        String feedViewModelSubtitleTextGetD;
        String feedViewModelFooterTextGetD;
        int titleTextGetDVISIBLE;
        String stringAndroidDatabindingA;
        int descriptionTextAndroidDatabindingAodroidTGetIntg0;
        // 0x7f covers the five LiveData bits plus 0x20 and 0x40. When none is set, the else branch
        // gives every value null or 0, and no view write below runs because each repeats its own
        // mask.
        if ((dirtyFlags & 0x7fL) != 0L) {
            // Each guard is one LiveData bit plus 0x60, so a value is recomputed when its LiveData
            // changed, the view model was replaced, or everything was invalidated. For example,
            // 0x61 pairs the getTitleText source (bit 0x1) with those two bits.
            if ((dirtyFlags & 0x61L) != 0L) {
                MutableLiveData<String> titleTextData;
                if (viewModel != null) {
                    titleTextData = viewModel.getTitleText();
                } else {
                    titleTextData = null;
                }
                // updateLiveDataRegistration moves the observer for slot 0 to the current
                // LiveData, or drops it when it is null, so later changes reach onFieldChange case
                // 0.
                updateLiveDataRegistration(0, titleTextData);
                if (titleTextData != null) {
                    feedViewModelTitleTextGetD = titleTextData.getValue();
                } else {
                    feedViewModelTitleTextGetD = null;
                }
            } else {
                feedViewModelTitleTextGetD = null;
            }
            if ((dirtyFlags & 0x62L) != 0L) {
                MutableLiveData<String> subtitleTextData;
                if (viewModel != null) {
                    subtitleTextData = viewModel.getSubtitleText();
                } else {
                    subtitleTextData = null;
                }
                updateLiveDataRegistration(1, subtitleTextData);
                if (subtitleTextData != null) {
                    feedViewModelSubtitleTextGetD = subtitleTextData.getValue();
                } else {
                    feedViewModelSubtitleTextGetD = null;
                }
            } else {
                feedViewModelSubtitleTextGetD = null;
            }
            if ((dirtyFlags & 0x64L) != 0L) {
                MutableLiveData<String> footerTextData;
                if (viewModel != null) {
                    footerTextData = viewModel.getFooterText();
                } else {
                    footerTextData = null;
                }
                updateLiveDataRegistration(2, footerTextData);
                if (footerTextData != null) {
                    feedViewModelFooterTextGetD = footerTextData.getValue();
                } else {
                    feedViewModelFooterTextGetD = null;
                }
            } else {
                feedViewModelFooterTextGetD = null;
            }
            long visibilityDirty = dirtyFlags & 0x60L;
            if (visibilityDirty != 0L) {
                if (visibilityDirty != 0L) {
                    dirtyFlags |= 0x400L;
                }
                // Whenever the view model or full-pass bit is set, this value is 8 (View.GONE); it
                // is applied to subtitleText below under the same 0x60 mask.
                titleTextGetDVISIBLE = 8;
            } else {
                titleTextGetDVISIBLE = 0;
            }
            if ((dirtyFlags & 0x68L) != 0L) {
                MutableLiveData<Integer> positionIndex;
                if (viewModel != null) {
                    positionIndex = viewModel.getPositionIndex();
                } else {
                    positionIndex = null;
                }
                updateLiveDataRegistration(3, positionIndex);
                // safeUnbox turns a missing Integer into 0, so with no view model or no value the
                // description gets setMaxLines(0).
                descriptionTextAndroidDatabindingAodroidTGetIntg0 = ViewDataBinding.safeUnbox(positionIndex != null ? positionIndex.getValue() : null);
            } else {
                descriptionTextAndroidDatabindingAodroidTGetIntg0 = 0;
            }
            long toggleDirty = dirtyFlags & 0x70L;
            if (toggleDirty != 0L) {
                MutableLiveData<Boolean> visibleFlag;
                if (viewModel != null) {
                    visibleFlag = viewModel.getVisibleFlag();
                } else {
                    visibleFlag = null;
                }
                updateLiveDataRegistration(4, visibleFlag);
                // A null Boolean unboxes to false, which picks the read-more label.
                boolean expanded = ViewDataBinding.safeUnbox(visibleFlag != null ? visibleFlag.getValue() : null);
                if (toggleDirty != 0L) {
                    dirtyFlags |= expanded ? 256L : 128L;
                }
                Resources toggleTextAndroidContentContextGetResources;
                int stringId;
                // Example: after a toggle click sets visibleFlag to true, the label becomes
                // misc_read_less; when it is false, it is misc_read_more.
                if (expanded) {
                    toggleTextAndroidContentContextGetResources = this.toggleText.getResources();
                    stringId = R.string.misc_read_less;
                } else {
                    toggleTextAndroidContentContextGetResources = this.toggleText.getResources();
                    stringId = R.string.misc_read_more;
                }
                stringAndroidDatabindingA = toggleTextAndroidContentContextGetResources.getString(stringId);
            } else {
                stringAndroidDatabindingA = null;
            }
        } else {
            stringAndroidDatabindingA = null;
            feedViewModelTitleTextGetD = null;
            feedViewModelFooterTextGetD = null;
            titleTextGetDVISIBLE = 0;
            descriptionTextAndroidDatabindingAodroidTGetIntg0 = 0;
            feedViewModelSubtitleTextGetD = null;
        }
        // Only a full pass wires listeners, because the listener objects are final and never need
        // replacing. The back button and the icon share source id 1.
        if ((dirtyFlags & 0x40L) != 0L) {
            this.backButton.setOnClickListener(this.iconClickListener);
            this.iconView.setOnClickListener(this.iconClickListener);
            this.toggleText.setOnClickListener(this.toggleClickListener);
        }
        // Each view write uses the same mask as the value it shows, so views whose inputs did not
        // change keep their current content.
        if ((dirtyFlags & 0x61L) != 0L) {
            ContextUtils.loadImage(this.logoImage, feedViewModelTitleTextGetD);
        }
        if ((dirtyFlags & 0x62L) != 0L) {
            BindingAdapters.setText(this.titleText, feedViewModelSubtitleTextGetD);
        }
        if ((dirtyFlags & 0x60L) != 0L) {
            BindingAdapters.setText(this.subtitleText, null);
            this.subtitleText.setVisibility(titleTextGetDVISIBLE);
        }
        if ((dirtyFlags & 0x68L) != 0L) {
            this.descriptionText.setMaxLines(descriptionTextAndroidDatabindingAodroidTGetIntg0);
        }
        if ((dirtyFlags & 0x64L) != 0L) {
            BindingAdapters.setText(this.descriptionText, feedViewModelFooterTextGetD);
        }
        if ((dirtyFlags & 0x70L) != 0L) {
            BindingAdapters.setText(this.toggleText, stringAndroidDatabindingA);
        }
    }

    /**
     * Returns true from any invalidation or observed change until executeBindings resets the flags
     * to zero.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    /**
     * Overwrites the flags with 0x40 rather than OR-ing into them; every guard in executeBindings
     * contains that bit, so the scheduled pass recomputes and rewrites everything.
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 64L;
        }
        requestRebind();
    }

    /**
     * When fieldId is 0, meaning the whole LiveData value changed, slot n sets bit 1<<n, so slot 3
     * (positionIndex) gives 0x8. Returning true makes the base class schedule a rebind; other
     * field ids and slots return false.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean dirty = false;
        switch (localFieldId) {
            case 0: {
                MutableLiveData titleTextData = (MutableLiveData) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 1L;
                        dirty = true;
                    }
                }
                return dirty;
            }
            case 1: {
                MutableLiveData subtitleTextData = (MutableLiveData) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 2L;
                        dirty = true;
                    }
                }
                return dirty;
            }
            case 2: {
                MutableLiveData footerTextData = (MutableLiveData) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 4L;
                        dirty = true;
                    }
                }
                return dirty;
            }
            case 3: {
                MutableLiveData positionIndex = (MutableLiveData) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 8L;
                        dirty = true;
                    }
                }
                return dirty;
            }
            case 4: {
                MutableLiveData visibleFlag = (MutableLiveData) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 0x10L;
                        dirty = true;
                    }
                }
                return dirty;
            }
            default:
                return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only id 51 is accepted, and the value is cast to FeedViewModel, so an object of another
        // type throws ClassCastException. Every other id returns false.
        if (variableId == 51) {
            setViewModel((FeedViewModel) variable);
            return true;
        }
        return false;
    }
}
