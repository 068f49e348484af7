/*
 * Colours five sleep-timer choices by their selected flags and turns taps on them into timer
 * actions. Each of the five holders is observed under its own local id and dirty bit: ids 0 to 4
 * carry options 4, 3, 2, 1 and 5, with bits 0x1, 0x2, 0x4, 0x8 and 0x10. executeBindings
 * recomputes only the options whose bits are set, and invalidateAll's 0x40 forces all five options
 * and the listeners. Clicks reach onClick with ids 1 to 5, which call SleepManager and then the
 * view model's callback.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.w_2;

import com.nornevan.c98fm.R;
import com.bellavex.model.sleep.SleepManager;
import com.renvolia.framework.mvvvm.view.AimTextView;

import app.base.BaseViewModel;
import listeners.ClickListener;
import sleep.SleepViewModel;

public final class SleepOptionsBinding extends AbstractVerticalListBinding implements listeners.ClickListener.ClickHandler {

    public final AimTextView sleepOption1Text;
    public final AimTextView sleepOption2Text;
    public final AimTextView sleepOption3Text;
    public final AimTextView sleepOption4Text;
    public final AimTextView sleepOption5Text;
    /**
     * Each listener's number is the sourceId onClick receives. Options 1 to 4 call sleep1 to
     * sleep4, and option 5 calls sleepEnd.
     */
    public final ClickListener option1Listener;
    public final ClickListener option5Listener;
    public final ClickListener option3Listener;
    public final ClickListener option2Listener;
    public final ClickListener option4Listener;
    /**
     * Starts at -1, but the constructor's invalidateAll replaces it with 0x40.
     */
    public long mDirtyFlags = -1L;

    public SleepOptionsBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings is asked for six views: the root LinearLayout at index 0 and the five option
        // texts at 1 to 5.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, null));
    }

    private SleepOptionsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(5, root, bindingComponent);
        ((LinearLayout) bindings[0]).setTag(null);
        this.sleepOption1Text = (AimTextView) bindings[1];
        this.sleepOption1Text.setTag(null);
        this.sleepOption2Text = (AimTextView) bindings[2];
        this.sleepOption2Text.setTag(null);
        this.sleepOption3Text = (AimTextView) bindings[3];
        this.sleepOption3Text.setTag(null);
        this.sleepOption4Text = (AimTextView) bindings[4];
        this.sleepOption4Text.setTag(null);
        this.sleepOption5Text = (AimTextView) bindings[5];
        this.sleepOption5Text.setTag(null);
        root.setTag(R.id.dataBinding, this);
        this.option1Listener = new ClickListener(this, 1);
        this.option5Listener = new ClickListener(this, 5);
        this.option3Listener = new ClickListener(this, 3);
        this.option2Listener = new ClickListener(this, 2);
        this.option4Listener = new ClickListener(this, 4);
        this.invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags under the lock, so a change during the pass queues a fresh
        // bit for the next pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        int sleepOption4TextandroidColorShuffleCoralViewsleepOption4TextandroidColorOtbBlack = 0;
        // Shared by all five blocks below. Each block reassigns it before use, so no block sees
        // another option's value.
        boolean optionSelected = false;
        int sleepOption3TextandroidColorShuffleCoralViewsleepOption3TextandroidColorOtbBlack = 0;
        int sleepOption5TextandroidColorShuffleCoralViewsleepOption5TextandroidColorOtbBlack = 0;
        int sleepOption1TextandroidColorShuffleCoralViewsleepOption1TextandroidColorOtbBlack = 0;
        int sleepOption2TextandroidColorShuffleCoralViewsleepOption2TextandroidColorOtbBlack = 0;
        final w_2<Boolean> optionSelectedLiveData4;
        final w_2<Boolean> optionSelectedLiveData3;
        final w_2<Boolean> optionSelectedLiveData2;
        final w_2<Boolean> optionSelectedLiveData1;
        final w_2<Boolean> optionSelectedLiveData5;
        // The base class declares this field as a view; the view model is read through an Object cast
        final SleepViewModel viewModel = (SleepViewModel) (Object) this.recyclerView;

        // 0x7f covers every input bit. Each inner mask adds one option's own bit to 0x20 and 0x40.
        if ((dirtyFlags & 0x7fL) != 0) {


            // Example: option 2 turning true sets only 0x4. That bit is absent from 0x61, 0x62,
            // 0x68 and 0x70, so only the 0x64 block runs, picking shuffle_coral for
            // sleepOption2Text alone.
            if ((dirtyFlags & 0x61L) != 0) {

                    optionSelectedLiveData4 = viewModel != null ? viewModel.option4Selected : null;
                    // Local id 0 belongs to option 4, matching case 0 in onFieldChange.
                    this.updateLiveDataRegistration(0, optionSelectedLiveData4);


                // safeUnbox makes a missing view model, holder or value count as not selected,
                // which gives otb_black.
                optionSelected = ViewDataBinding.safeUnbox(optionSelectedLiveData4 != null ? optionSelectedLiveData4.getValue() : null);
                if ((dirtyFlags & 0x61L) != 0) {
                    if (optionSelected) {
                        dirtyFlags |= 0x10000L;
                    } else {
                        dirtyFlags |= 0x8000L;
                    }
                }


                    // Selected options get shuffle_coral, and all others get otb_black.
                    sleepOption4TextandroidColorShuffleCoralViewsleepOption4TextandroidColorOtbBlack = optionSelected ? ViewDataBinding.getColorFromResource(this.sleepOption4Text, R.color.shuffle_coral) : ViewDataBinding.getColorFromResource(this.sleepOption4Text, R.color.otb_black);
            }
            if ((dirtyFlags & 0x62L) != 0) {

                    optionSelectedLiveData3 = viewModel != null ? viewModel.option3Selected : null;
                    // Local id 1 belongs to option 3.
                    this.updateLiveDataRegistration(1, optionSelectedLiveData3);


                optionSelected = ViewDataBinding.safeUnbox(optionSelectedLiveData3 != null ? optionSelectedLiveData3.getValue() : null);
                if ((dirtyFlags & 0x62L) != 0) {
                    if (optionSelected) {
                        dirtyFlags |= 0x1000L;
                    } else {
                        dirtyFlags |= 0x800L;
                    }
                }


                    sleepOption3TextandroidColorShuffleCoralViewsleepOption3TextandroidColorOtbBlack = optionSelected ? ViewDataBinding.getColorFromResource(this.sleepOption3Text, R.color.shuffle_coral) : ViewDataBinding.getColorFromResource(this.sleepOption3Text, R.color.otb_black);
            }
            if ((dirtyFlags & 0x64L) != 0) {

                    optionSelectedLiveData2 = viewModel != null ? viewModel.option2Selected : null;
                    // Local id 2 belongs to option 2.
                    this.updateLiveDataRegistration(2, optionSelectedLiveData2);


                optionSelected = ViewDataBinding.safeUnbox(optionSelectedLiveData2 != null ? optionSelectedLiveData2.getValue() : null);
                if ((dirtyFlags & 0x64L) != 0) {
                    if (optionSelected) {
                        dirtyFlags |= 0x400L;
                    } else {
                        dirtyFlags |= 0x200L;
                    }
                }


                    sleepOption2TextandroidColorShuffleCoralViewsleepOption2TextandroidColorOtbBlack = optionSelected ? ViewDataBinding.getColorFromResource(this.sleepOption2Text, R.color.shuffle_coral) : ViewDataBinding.getColorFromResource(this.sleepOption2Text, R.color.otb_black);
            }
            if ((dirtyFlags & 0x68L) != 0) {

                    optionSelectedLiveData1 = viewModel != null ? viewModel.option1Selected : null;
                    // Local id 3 belongs to option 1.
                    this.updateLiveDataRegistration(3, optionSelectedLiveData1);


                optionSelected = ViewDataBinding.safeUnbox(optionSelectedLiveData1 != null ? optionSelectedLiveData1.getValue() : null);
                if ((dirtyFlags & 0x68L) != 0) {
                    if (optionSelected) {
                        dirtyFlags |= 0x100L;
                    } else {
                        dirtyFlags |= 0x80L;
                    }
                }


                    sleepOption1TextandroidColorShuffleCoralViewsleepOption1TextandroidColorOtbBlack = optionSelected ? ViewDataBinding.getColorFromResource(this.sleepOption1Text, R.color.shuffle_coral) : ViewDataBinding.getColorFromResource(this.sleepOption1Text, R.color.otb_black);
            }
            if ((dirtyFlags & 0x70L) != 0) {

                    optionSelectedLiveData5 = viewModel != null ? viewModel.option5Selected : null;
                    // Local id 4 belongs to option 5.
                    this.updateLiveDataRegistration(4, optionSelectedLiveData5);


                optionSelected = ViewDataBinding.safeUnbox(optionSelectedLiveData5 != null ? optionSelectedLiveData5.getValue() : null);
                if ((dirtyFlags & 0x70L) != 0) {
                    if (optionSelected) {
                        dirtyFlags |= 0x4000L;
                    } else {
                        dirtyFlags |= 0x2000L;
                    }
                }


                    sleepOption5TextandroidColorShuffleCoralViewsleepOption5TextandroidColorOtbBlack = optionSelected ? ViewDataBinding.getColorFromResource(this.sleepOption5Text, R.color.shuffle_coral) : ViewDataBinding.getColorFromResource(this.sleepOption5Text, R.color.otb_black);
            }
        }
        // Each colour is applied under the same mask that computed it, so an unchanged option
        // keeps its current colour.
        if ((dirtyFlags & 0x68L) != 0) {
            this.sleepOption1Text.setTextColor(sleepOption1TextandroidColorShuffleCoralViewsleepOption1TextandroidColorOtbBlack);
        }
        // Listeners are attached only on passes after invalidateAll, because 0x40 is never set by
        // a data change.
        if ((dirtyFlags & 0x40L) != 0) {
            this.sleepOption1Text.setOnClickListener(this.option1Listener);
            this.sleepOption2Text.setOnClickListener(this.option2Listener);
            this.sleepOption3Text.setOnClickListener(this.option3Listener);
            this.sleepOption4Text.setOnClickListener(this.option4Listener);
            this.sleepOption5Text.setOnClickListener(this.option5Listener);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            this.sleepOption2Text.setTextColor(sleepOption2TextandroidColorShuffleCoralViewsleepOption2TextandroidColorOtbBlack);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            this.sleepOption3Text.setTextColor(sleepOption3TextandroidColorShuffleCoralViewsleepOption3TextandroidColorOtbBlack);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            this.sleepOption4Text.setTextColor(sleepOption4TextandroidColorShuffleCoralViewsleepOption4TextandroidColorOtbBlack);
        }
        if ((dirtyFlags & 0x70L) != 0) {
            this.sleepOption5Text.setTextColor(sleepOption5TextandroidColorShuffleCoralViewsleepOption5TextandroidColorOtbBlack);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs. 0x40 lies inside every option's mask, so all five colours
            // are recomputed on the next pass.
            this.mDirtyFlags = 0x40L;
        }
        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each case must match the local id used with updateLiveDataRegistration in
        // executeBindings. Unknown ids report no change.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelOptionSelected4((w_2<Boolean>) object, fieldId);
            case 1:
                return onChangeViewModelOptionSelected3((w_2<Boolean>) object, fieldId);
            case 2:
                return onChangeViewModelOptionSelected2((w_2<Boolean>) object, fieldId);
            case 3:
                return onChangeViewModelOptionSelected1((w_2<Boolean>) object, fieldId);
            case 4:
                return onChangeViewModelOptionSelected5((w_2<Boolean>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelOptionSelected4(w_2<Boolean> ViewModelOptionSelected4, int fieldId) {
        // Only fieldId 0 marks the option dirty. Other ids return false.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelOptionSelected3(w_2<Boolean> ViewModelOptionSelected3, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelOptionSelected2(w_2<Boolean> ViewModelOptionSelected2, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelOptionSelected1(w_2<Boolean> ViewModelOptionSelected1, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelOptionSelected5(w_2<Boolean> ViewModelOptionSelected5, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void onClick(int sourceId) {
        final BaseViewModel viewModel = (SleepViewModel) (Object) this.recyclerView;
        // viewModel != null
        final boolean viewModelJavaLangObjectNull = viewModel != null;


        // Any sourceId outside 1 to 5 falls through and does nothing.
        switch (sourceId) {
            case 1: {
                // With no view model the tap is ignored, and SleepManager is not called.
                if (viewModelJavaLangObjectNull) {
                    SleepManager.INSTANCE.sleep1();
                    // The callback is told only after SleepManager has acted, and is skipped when
                    // no listener is set.
                    final SleepViewModel.Callback callback = (SleepViewModel.Callback) viewModel.listener;
                    if (callback != null) {
                        callback.onSleepOptionSelected();
                    }
                }
                break;
            }
            case 2: {
                if (viewModelJavaLangObjectNull) {
                    SleepManager.INSTANCE.sleep2();
                    final SleepViewModel.Callback callback = (SleepViewModel.Callback) viewModel.listener;
                    if (callback != null) {
                        callback.onSleepOptionSelected();
                    }
                }
                break;
            }
            case 3: {
                if (viewModelJavaLangObjectNull) {
                    SleepManager.INSTANCE.sleep3();
                    final SleepViewModel.Callback callback = (SleepViewModel.Callback) viewModel.listener;
                    if (callback != null) {
                        callback.onSleepOptionSelected();
                    }
                }
                break;
            }
            case 4: {
                if (viewModelJavaLangObjectNull) {
                    SleepManager.INSTANCE.sleep4();
                    final SleepViewModel.Callback callback = (SleepViewModel.Callback) viewModel.listener;
                    if (callback != null) {
                        callback.onSleepOptionSelected();
                    }
                }
                break;
            }
            case 5: {
                if (viewModelJavaLangObjectNull) {
                    // The fifth option ends the sleep timer instead of starting one of the four
                    // sleep choices.
                    SleepManager.INSTANCE.sleepEnd();
                    final SleepViewModel.Callback callback = (SleepViewModel.Callback) viewModel.listener;
                    if (callback != null) {
                        callback.onSleepOptionSelected();
                    }
                }
                break;
            }
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every id is rejected, so no view model can be set through this call.
        return false;
    }
}
