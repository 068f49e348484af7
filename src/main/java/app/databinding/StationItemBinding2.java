/*
 * Binds a station detail header to a StationDetailModel. It sets the root's background colour, the
 * title text, a profile icon and tint that switch on loading, and the cast button's visibility,
 * and feeds the model's error to an included free_listen layout. Four LiveData fields of the model
 * are observed. Each change sets its own dirty bit, so executeBindings redoes only the views fed
 * by it, while a new model or invalidateAll redoes every view. Two image-view clicks reach the
 * model's listener at click time, calling retry or goBack.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import adapters.BindingAdapters;
import app.binding.ViewExtensionsKt;
import app.cast2.CastAvailabilityViewModel;
import utils.DrawableUtils;
import listeners.ClickListener;
import app.queue.ErrorModel;
import app.queue.StationDetailModel;
import com.nornevan.c98fm.BR;
import com.nornevan.c98fm.R;
import com.bellavex.model.stations.StationItem;
import com.renvolia.framework.cast.v3.view.mediarouter.ThemeableMediaRouteButton;
import com.renvolia.framework.mvvvm.view.AimTextView;

public final class StationItemBinding2 extends MediaRouteBinding implements ClickListener.ClickHandler {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds = null;
    static {
        // Seven slots: 0 is the root LinearLayout, 1 the title, 2 the LinearLayout holding the
        // include, 3 the route button, 4 and 5 the image views, and 6 the included binding.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        // The LinearLayout in slot 2 includes the free_listen layout, and that layout's binding is
        // placed in slot 6.
        sIncludes.setIncludes(2,
            new String[] {"free_listen"},
            new int[] {6},
            new int[] {R.layout.free_listen});
    }
    // views
    @NonNull
    public final LinearLayout root;
    @NonNull
    private final ImageView mboundView4;
    @NonNull
    private final ImageView mboundView5;
    /**
     * Child binding for the included layout. It is invalidated with this binding, checked for
     * pending work, given the same lifecycle owner and executed at the end of each pass.
     */
    public final SingleItemBinding2 freeListenBinding;
    @NonNull
    public final AimTextView titleView;
    // listeners
    @Nullable
    private final ClickListener mCallback5;
    @Nullable
    private final ClickListener mCallback6;

    public StationItemBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private StationItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (ThemeableMediaRouteButton) bindings[3]
            );
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        ((LinearLayout) bindings[2]).setTag(null);
        this.mboundView4 = (ImageView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (ImageView) bindings[5];
        this.mboundView5.setTag(null);
        this.freeListenBinding = (SingleItemBinding2) bindings[6];
        // Makes this binding the child's container, so the child's rebind requests go through this
        // binding.
        setContainedBinding(this.freeListenBinding);
        this.titleView = (AimTextView) bindings[1];
        this.titleView.setTag(null);
        this.routeButton.setTag(null);
        setRootTag(root);
        // listeners
        mCallback5 = new ClickListener(this, 1);
        mCallback6 = new ClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is part of every mask in executeBindings (0x30, 0x31, 0x32, 0x34, 0x38), so
                // this redoes every view and also reattaches the click listeners.
                mDirtyFlags = 0x20L;
        }
        // The child is invalidated too, because its views are not covered by this binding's flags.
        freeListenBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included layout also counts as pending here.
        if (freeListenBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            if (BR.viewModel == variableId) {
                setViewModel((StationDetailModel) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable StationDetailModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x10 is in every view mask except the listener-only check for 0x20. A new model
            // therefore re-registers all four LiveData fields and reloads their values, the error
            // model included.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(51);
        super.requestRebind();
    }
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The child gets the same owner, so any LiveData it observes follows this binding's
        // lifecycle.
        this.freeListenBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId matches the index passed to updateLiveDataRegistration: 0 is the station, 1
        // the title, 2 loading and 3 cast device availability. The casts hold because only
        // LiveData is registered under these ids.
        switch (localFieldId) {
        case 0 :
            return onChangeViewModelStation((LiveData<StationItem>) object, fieldId);
        case 1 :
            return onChangeViewModelTitle((LiveData<String>) object, fieldId);
        case 2 :
            return onChangeViewModelLoading((LiveData<Boolean>) object, fieldId);
        case 3 :
            return onChangeViewModelCastRepository((LiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelStation(LiveData<StationItem> ViewModelStation, int fieldId) {
        // Only a BR._all notification, the kind LiveData changes deliver, sets bit 0x1. Returning
        // true makes the base class schedule a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTitle(LiveData<String> ViewModelTitle, int fieldId) {
        // Sets bit 0x2, which only the title mask 0x32 tests, so just the title text is refreshed.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLoading(LiveData<Boolean> ViewModelLoading, int fieldId) {
        // Sets bit 0x4, so only the profile icon and its tint are recomputed.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCastRepository(LiveData<Boolean> ViewModelCastRepository, int fieldId) {
        // Sets bit 0x8, so only the route button's visibility is recomputed.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock; flags set by a LiveData change during this pass
            // start a new pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        StationDetailModel viewModel = mViewModel;
        ErrorModel viewModelErrorModel = null;
        StationItem viewModelStationValue = null;
        boolean viewModelStationValueJavaLangObjectNull = false;
        String viewModelTitleValue = null;
        Drawable viewModelLoadingPremiumProfileIcProfile = null;
        int viewModelLoadingShufflePremiumShuffleWhite = 0;
        int viewModelCastDevicesAvailableViewVISIBLEViewGONE = 0;

        // 0x3f covers the six base bits; the derived bits above 0x3f are only ever set inside this
        // block.
        if ((dirtyFlags & 0x3fL) != 0) {

            if ((dirtyFlags & 0x30L) != 0) {
                // read viewModel.errorModel
                viewModelErrorModel = (viewModel != null) ? viewModel.error : null;
            }
            if ((dirtyFlags & 0x31L) != 0) {
                // read viewModel.station
                LiveData<StationItem> viewModelStation = (viewModel != null) ? viewModel.station : null;
                // Moves the observer for slot 0 onto the current station LiveData, or drops it
                // when the model or the LiveData is null.
                updateLiveDataRegistration(0, viewModelStation);

                // read viewModel.station.getValue()
                viewModelStationValue = (viewModelStation != null) ? viewModelStation.getValue() : null;
                viewModelStationValueJavaLangObjectNull = (viewModelStationValue) != (null);
                if((dirtyFlags & 0x31L) != 0) {
                    if(viewModelStationValueJavaLangObjectNull) {
                            // These derived bits pick which source feeds the background below:
                            // 0x200 when a station is present, 0x100 when there is none.
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
            }
            if ((dirtyFlags & 0x32L) != 0) {
                // read viewModel.title
                LiveData<String> viewModelTitle = (viewModel != null) ? viewModel.title : null;
                // Moves the observer for slot 1 onto the current title LiveData; a null model or
                // LiveData leaves the title null.
                updateLiveDataRegistration(1, viewModelTitle);

                // read viewModel.title.getValue()
                viewModelTitleValue = (viewModelTitle != null) ? viewModelTitle.getValue() : null;
            }
            if ((dirtyFlags & 0x34L) != 0) {
                // read viewModel.loading
                LiveData<Boolean> viewModelLoading = (viewModel != null) ? viewModel.loading : null;
                updateLiveDataRegistration(2, viewModelLoading);

                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.loading.getValue())
                boolean viewModelLoadingValue = ViewDataBinding.safeUnbox(viewModelLoading != null ? viewModelLoading.getValue() : null);
                if((dirtyFlags & 0x34L) != 0) {
                    // Bits 0x40 through 0x800 record which branch was taken; nothing after this
                    // block reads them.
                    if(viewModelLoadingValue) {
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x400L;
                    }
                }

                // read viewModel.loading.getValue() ? @drawable/premium_profile : @drawable/ic_profile
                viewModelLoadingPremiumProfileIcProfile = DrawableUtils.getDrawable(mboundView5.getContext(), (viewModelLoadingValue) ? (R.drawable.premium_profile) : (R.drawable.ic_profile));
                // read viewModel.loading.getValue() ? @color/shuffle_premium : @color/shuffle_white
                viewModelLoadingShufflePremiumShuffleWhite = getColorFromResource(mboundView5, (viewModelLoadingValue) ? (R.color.shuffle_premium) : (R.color.shuffle_white));
            }
            if ((dirtyFlags & 0x38L) != 0) {
                // read viewModel.repository
                CastAvailabilityViewModel viewModelRepository = (viewModel != null) ? viewModel.repository : null;
                // read viewModel.repository.castDevicesAvailable
                LiveData<Boolean> viewModelCastDevicesAvailable = (viewModelRepository != null) ? viewModelRepository.getCastDevicesAvailable() : null;
                updateLiveDataRegistration(3, viewModelCastDevicesAvailable);

                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.repository.castDevicesAvailable.getValue())
                boolean viewModelCastDevicesAvailableValue = ViewDataBinding.safeUnbox(viewModelCastDevicesAvailable != null ? viewModelCastDevicesAvailable.getValue() : null);
                if((dirtyFlags & 0x38L) != 0) {
                    if(viewModelCastDevicesAvailableValue) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }

                // read viewModel.repository.castDevicesAvailable.getValue() ? View.VISIBLE : View.GONE
                viewModelCastDevicesAvailableViewVISIBLEViewGONE = ((viewModelCastDevicesAvailableValue) ? (View.VISIBLE) : (View.GONE));
            }
        }
        // the background follows the station's brand accent, or the view model's colour hex while no station is set
        String viewModelColorHex = ((dirtyFlags & 0x100L) != 0 && viewModel != null) ? viewModel.colorHex : null;
        // Example: with a station present, bit 0x200 is set, so its brand accent is read while
        // colorHex stays null, and the root fades to the accent. A model whose station value is
        // null sets 0x100 instead, and the root uses colorHex.
        String viewModelStationValueBrandAccent = ((dirtyFlags & 0x200L) != 0 && viewModelStationValue != null) ? viewModelStationValue.getBrandAccent() : null;
        String viewModelBackgroundColor = null;
        // When neither the station nor the model changed, both derived bits are clear, this value
        // stays null and the background is left alone.
        if ((dirtyFlags & 0x31L) != 0) {
            viewModelBackgroundColor = (viewModelStationValueJavaLangObjectNull) ? (viewModelStationValueBrandAccent) : (viewModelColorHex);
        }
        // batch finished
        if ((dirtyFlags & 0x31L) != 0) {

            ViewExtensionsKt.crossfadeBackgroundColor(this.root, viewModelBackgroundColor);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            // Runs for a title change (0x2), a new model or a full rebind.
            BindingAdapters.setText(this.titleView, viewModelTitleValue);
        }
        if ((dirtyFlags & 0x30L) != 0) {

            // Hands the error model to the included layout; it is null when no model is set.
            this.freeListenBinding.setItem(viewModelErrorModel);
        }
        if ((dirtyFlags & 0x20L) != 0) {

            // Listeners are attached only on a full rebind; the model is looked up when a click
            // happens.
            this.mboundView4.setOnClickListener(mCallback5);
            this.mboundView5.setOnClickListener(mCallback6);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            this.mboundView5.setImageDrawable(viewModelLoadingPremiumProfileIcProfile);
            // Image and tint are set from the same loading value in the same step, so the icon and
            // its colour stay in step.
            ViewExtensionsKt.setImageTint(this.mboundView5, viewModelLoadingShufflePremiumShuffleWhite);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            this.routeButton.setVisibility(viewModelCastDevicesAvailableViewVISIBLEViewGONE);
        }
        // Runs the included layout's pending bindings after this binding's own views are set.
        executeBindingsOn(freeListenBinding);
    }
    // Listener Stub Implementations
    @Override
    public final void handleClick(int flag) {
        // Flag 1 calls retry and flag 2 calls goBack; any other flag does nothing.
        switch(flag) {
            case 1: {
                // localize variables for thread safety
                // viewModel
                StationDetailModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    // The listener is read from the model at click time; with no model or no
                    // listener, the click is dropped.
                    StationDetailModel.StationDetailView viewModelListener = viewModel.listener;
                    if (viewModelListener != null) {
                        viewModelListener.retry();
                    }
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel
                StationDetailModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    StationDetailModel.StationDetailView viewModelListener = viewModel.listener;
                    if (viewModelListener != null) {
                        viewModelListener.goBack();
                    }
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
