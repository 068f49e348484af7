/*
 * Binds a ChooseSpinStationViewModel to a control panel: a close button, a play button, a next
 * button, a panel and a progress container, all driven by three observed Boolean values. Changes
 * to local fields 0, 1 and 2 set bits 1, 2 and 4, a new view model sets bit 8, and invalidateAll
 * sets bit 16; each handler only sets bits and requests a rebind. executeBindings takes and clears
 * the bits under the lock, derives text, visibility, background and enabled state from the values
 * whose bits are set, and writes only those views. Clicks come back through onClick with id 1 for
 * close, 2 for play and 3 for next.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import adapters.BindingAdapters;
import logging.Logger;
import utils.DrawableUtils;
import app.base.BaseViewModel;
import spinstation.ChooseSpinStationViewModel;
import com.nornevan.c98fm.R;
import com.google.android.material.appbar.AppBarLayout;
import com.renvolia.framework.mvvvm.view.AimButton;
import listeners.ClickListener;

public final class PlayerControlsBinding11 extends RecyclerPanelBinding implements ClickListener.ClickHandler {
    /**
     * Maps layout ids that carry no binding tag to their slots in the mapBindings array:
     * coordinator 6, app bar 7, items list 8.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();
    public final ClickListener closeClick;
    public final ClickListener nextClick;
    public final ClickListener playClick;
    public final ImageView closeButton;
    public final AimButton nextButton;
    public final AimButton playButton;
    public final FrameLayout progressContainer;
    public long dirtyFlags;

    static {
        viewIds.put(R.id.lytCoordinator, 6);
        viewIds.put(R.id.lytAppBar, 7);
        viewIds.put(R.id.recItems, 8);
    }

    public PlayerControlsBinding11(DataBindingComponent bindingComponent, View root) {
        // 9 slots: 0 is the root LinearLayout, 1 a LinearLayout passed to the superclass, 2 close,
        // 3 play, 4 next, 5 the progress container, and 6 to 8 come from viewIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, viewIds));
    }

    private PlayerControlsBinding11(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (RecyclerView) bindings[8], (LinearLayout) bindings[1]);
        AppBarLayout appBarLayout = (AppBarLayout) bindings[7];
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) bindings[6];
        // Starts with every bit set until invalidateAll narrows it to bit 16.
        this.dirtyFlags = -1;
        ((LinearLayout) bindings[0]).setTag(null);
        this.closeButton = (ImageView) bindings[2];
        this.closeButton.setTag(null);
        this.nextButton = (AimButton) bindings[4];
        this.nextButton.setTag(null);
        this.playButton = (AimButton) bindings[3];
        this.playButton.setTag(null);
        this.progressContainer = (FrameLayout) bindings[5];
        this.progressContainer.setTag(null);
        this.panelLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // The second argument is the id that onClick receives, which is how the three buttons are
        // told apart there.
        this.playClick = new ClickListener(this, 2);
        this.nextClick = new ClickListener(this, 3);
        this.closeClick = new ClickListener(this, 1);
        invalidateAll();
    }

    private boolean onChangeVmIsLast(MutableLiveData<Boolean> liveData, int fieldId) {
        // Field ids other than 0 are ignored; a change of the value itself sets bit 1, which is
        // part of mask 25.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeVmIsReady(MutableLiveData<Boolean> liveData, int fieldId) {
        // Bit 2 is part of mask 26, which updates the play button's background and enabled state.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        return true;
    }

    private boolean onChangeVmIsLoading(MutableLiveData<Boolean> liveData, int fieldId) {
        // Bit 4 is part of mask 28, which sets the progress container's visibility.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        return true;
    }

    @Override
    public final void setViewModel(ChooseSpinStationViewModel ChooseSpinStationViewModel2) {
        this.viewModel = ChooseSpinStationViewModel2;
        synchronized (this) {
            // Bit 8 is in all three value masks, so every value is re-read and re-registered from
            // the new view model.
            this.dirtyFlags |= 8;
        }
        notifyPropertyChanged(51);
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeVmIsLast((MutableLiveData<Boolean>) object, fieldId);
            case 1:
                return onChangeVmIsReady((MutableLiveData<Boolean>) object, fieldId);
            case 2:
                return onChangeVmIsLoading((MutableLiveData<Boolean>) object, fieldId);
            default:
                return false;
        }
    }

    @Override
    public final void onClick(int viewId) {
        ChooseSpinStationViewModel ChooseSpinStationViewModel;
        switch (viewId) {
            case 1:
                BaseViewModel baseViewModel = this.viewModel;
                if (baseViewModel != null) {
                    // Close logs first and then calls the listener's close if a listener is set;
                    // with no view model the click is dropped.
                    Logger.log(baseViewModel, "close()");
                    ChooseSpinStationViewModel.Callback callback = (ChooseSpinStationViewModel.Callback) baseViewModel.listener;
                    if (callback != null) {
                        callback.close();
                    }
                }
                return;
            case 2:
                // Play (2) and next (3) take the same action: onContinue on the current view
                // model, if one is set.
                ChooseSpinStationViewModel = this.viewModel;
                if (ChooseSpinStationViewModel != null) {
                    ChooseSpinStationViewModel.onContinue();
                    return;
                }
                return;
            case 3:
                ChooseSpinStationViewModel = this.viewModel;
                if (ChooseSpinStationViewModel != null) {
                    ChooseSpinStationViewModel.onContinue();
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        String nextButtonJavaLangStringNextNextButtonAndroidStringNext;
        int nextButtonAndroidViewViewVISIBLENextButtonAndroidViewViewGONE;
        int nextButtonAndroidViewViewGONE;
        boolean vmIsReadyJavaLangObjectNull;
        Drawable playButtonAppCompatDrawableButtonGreyRipple;
        int progressContainerAndroidViewViewGONE;
        synchronized (this) {
            // Reading and clearing the bits under the lock keeps changes flagged while the views
            // update for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ChooseSpinStationViewModel viewModel = this.viewModel;
        // 31 covers every input bit; with none set, each derived value keeps its default and
        // nothing below writes a view.
        if ((31 & dirtyFlags) != 0) {
            // 25 is local field 0 (1) plus a new view model (8) plus a full refresh (16).
            long isLastFlags = dirtyFlags & 25;
            if (isLastFlags != 0) {
                MutableLiveData<Boolean> vmIsLast;
                if (viewModel != null) {
                    vmIsLast = viewModel.isLast;
                } else {
                    vmIsLast = null;
                }
                // Local field 0 follows the current isLast holder, so later changes return through
                // onFieldChange case 0.
                updateLiveDataRegistration(0, vmIsLast);
                // safeUnbox turns a null holder or value into false, so the not-last layout is the
                // default.
                boolean vmIsLastJavaLangObjectNull = ViewDataBinding.safeUnbox(vmIsLast != null ? vmIsLast.getValue() : null);
                if (isLastFlags != 0) {
                    if (vmIsLastJavaLangObjectNull) {
                        dirtyFlags |= 256 | 1024 | 4096;
                    } else {
                        dirtyFlags |= 128 | 512 | 2048;
                    }
                }
                // Example: true gives R.string.done, with the next button and panel VISIBLE (0)
                // and the play button GONE (8); false gives R.string.next, with the next button
                // and panel GONE and the play button VISIBLE.
                nextButtonJavaLangStringNextNextButtonAndroidStringNext = this.nextButton.getResources().getString(vmIsLastJavaLangObjectNull ? R.string.done : R.string.next);
                if (vmIsLastJavaLangObjectNull) {
                    nextButtonAndroidViewViewVISIBLENextButtonAndroidViewViewGONE = 0;
                } else {
                    nextButtonAndroidViewViewVISIBLENextButtonAndroidViewViewGONE = 8;
                }
                if (vmIsLastJavaLangObjectNull) {
                    nextButtonAndroidViewViewGONE = 8;
                } else {
                    nextButtonAndroidViewViewGONE = 0;
                }
            } else {
                nextButtonJavaLangStringNextNextButtonAndroidStringNext = null;
                nextButtonAndroidViewViewGONE = 0;
                nextButtonAndroidViewViewVISIBLENextButtonAndroidViewViewGONE = 0;
            }
            // 26 is local field 1 (2) plus a new view model plus a full refresh; its value sets
            // the play button's background and enabled state.
            long isReadyFlags = dirtyFlags & 26;
            if (isReadyFlags != 0) {
                MutableLiveData<Boolean> vmIsReady;
                if (viewModel != null) {
                    vmIsReady = viewModel.isLast;
                } else {
                    vmIsReady = null;
                }
                updateLiveDataRegistration(1, vmIsReady);
                vmIsReadyJavaLangObjectNull = ViewDataBinding.safeUnbox(vmIsReady != null ? vmIsReady.getValue() : null);
                if (isReadyFlags != 0) {
                    if (vmIsReadyJavaLangObjectNull) {
                        dirtyFlags |= 16384;
                    } else {
                        dirtyFlags |= 8192;
                    }
                }
                // True selects button_white and enables the play button; false or null selects
                // button_grey_ripple_selector and disables it.
                playButtonAppCompatDrawableButtonGreyRipple = DrawableUtils.getDrawable(this.playButton.getContext(), vmIsReadyJavaLangObjectNull ? R.drawable.button_white : R.drawable.button_grey_ripple_selector);
            } else {
                playButtonAppCompatDrawableButtonGreyRipple = null;
                vmIsReadyJavaLangObjectNull = false;
            }
            // 28 is local field 2 (4) plus a new view model plus a full refresh.
            long isLoadingFlags = dirtyFlags & 28;
            if (isLoadingFlags != 0) {
                MutableLiveData<Boolean> vmIsLoading;
                if (viewModel != null) {
                    // Unlike the other two values, this one comes from the getLoading() accessor
                    // rather than from a field.
                    vmIsLoading = viewModel.getLoading();
                } else {
                    vmIsLoading = null;
                }
                updateLiveDataRegistration(2, vmIsLoading);
                boolean vmIsLoadingJavaLangObjectNull = ViewDataBinding.safeUnbox(vmIsLoading != null ? vmIsLoading.getValue() : null);
                if (isLoadingFlags != 0) {
                    if (vmIsLoadingJavaLangObjectNull) {
                        dirtyFlags |= 64;
                    } else {
                        dirtyFlags |= 32;
                    }
                }
                // The progress container is VISIBLE (0) while loading and GONE (8) otherwise,
                // including when the value is null.
                progressContainerAndroidViewViewGONE = vmIsLoadingJavaLangObjectNull ? 0 : 8;
            } else {
                progressContainerAndroidViewViewGONE = 0;
            }
        } else {
            nextButtonAndroidViewViewGONE = 0;
            nextButtonJavaLangStringNextNextButtonAndroidStringNext = null;
            nextButtonAndroidViewViewVISIBLENextButtonAndroidViewViewGONE = 0;
            progressContainerAndroidViewViewGONE = 0;
            playButtonAppCompatDrawableButtonGreyRipple = null;
            vmIsReadyJavaLangObjectNull = false;
        }
        // Listeners are attached only on a full refresh, which the constructor triggers through
        // invalidateAll.
        if ((dirtyFlags & 16) != 0) {
            this.closeButton.setOnClickListener(this.closeClick);
            this.playButton.setOnClickListener(this.playClick);
            this.nextButton.setOnClickListener(this.nextClick);
        }
        if ((dirtyFlags & 26) != 0) {
            this.playButton.setBackground(playButtonAppCompatDrawableButtonGreyRipple);
            this.playButton.setEnabled(vmIsReadyJavaLangObjectNull);
        }
        if ((25 & dirtyFlags) != 0) {
            // The play button's visibility follows the local field 0 value, always the opposite of
            // the next button's.
            this.playButton.setVisibility(nextButtonAndroidViewViewGONE);
            BindingAdapters.setText(this.nextButton, nextButtonJavaLangStringNextNextButtonAndroidStringNext);
            this.nextButton.setVisibility(nextButtonAndroidViewViewVISIBLENextButtonAndroidViewViewGONE);
            // The panel shares the next button's visibility, so it shows only when local field 0
            // is true.
            this.panelLayout.setVisibility(nextButtonAndroidViewViewVISIBLENextButtonAndroidViewViewGONE);
        }
        if ((dirtyFlags & 28) != 0) {
            this.progressContainer.setVisibility(progressContainerAndroidViewViewGONE);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Bit 16 is in every mask, so this alone refreshes all views and attaches the
            // listeners.
            this.dirtyFlags = 16L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any other id returns false and leaves the binding unchanged.
        if (variableId == 51) {
            setViewModel((ChooseSpinStationViewModel) variable);
            return true;
        }
        return false;
    }
}
