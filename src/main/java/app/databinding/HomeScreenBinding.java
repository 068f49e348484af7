/*
 * Binds a station screen to a StationsViewModel: the root LinearLayout's background follows the
 * current station's brand accent, an ImageView shows the now-playing logo, and two included child
 * bindings receive the view model's detail and nowPlaying objects. Setters, LiveData callbacks and
 * invalidateAll only set bits in mDirtyFlags and request a rebind. executeBindings later takes and
 * clears those bits and updates only the views whose masks match. The two LiveData values are
 * observed under local field ids 1 and 3. Both child bindings are executed at the end of every
 * pass, so they see new view models at once.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.w_2;
import androidx.recyclerview.widget.RecyclerView;

import app.queue.NowPlayingViewModel;
import app.queue.StationDetailModel;
import com.nornevan.c98fm.R;
import com.bellavex.model.stations.StationItem;
import com.bellavex.view.view.NestedScrollView;
import com.bellavex.view.view.StationsRecyclerView;
import app.binding.ViewExtensionsKt;
import stations.StationsViewModel;
import utils.ContextUtils;

public final class HomeScreenBinding extends StationsBinding  {

    /**
     * Tells mapBindings which bound views contain included layouts, so it can create the child
     * bindings for them.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views found only by resource id, in slots 6 to 8, rather than by binding tag.
     */
    public static final SparseIntArray sViewsWithIds;
    /**
     * Dirty bits: 1 banner child, 2 logo LiveData, 4 header child, 8 current-station LiveData, 16
     * view model set, 32 full invalidate. The field starts as all ones, but the constructor's
     * invalidateAll overwrites it with 32.
     */
    public long mDirtyFlags = -1L;
    public final LinearLayout mboundView0;
    public final ImageView mboundView2;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        // Slot 0 (the root) holds the home_layout_template include, which is bound into slot 4.
        // Slot 1 holds station_info, which is bound into slot 5. These are the indexes the private
        // constructor casts from, and the size 9 matches the slot count passed to mapBindings.
        sIncludes.setIncludes(0, new String[] {"home_layout_template"}, new int[] {4}, new int[] {R.layout.home_layout_template});
        sIncludes.setIncludes(1, new String[] {"station_info"}, new int[] {5}, new int[] {R.layout.station_info});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scrlRadioFragment, 6);
        sViewsWithIds.put(R.id.recStack, 7);
        sViewsWithIds.put(R.id.lytHeader, 8);
    }

    public HomeScreenBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the view tree once and returns 9 slots holding tagged views, id-only
        // views and included bindings.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private HomeScreenBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 4 and 5 are the included child bindings, slot 3 is the station list, and slot 7 is
        // the view found by the id recStack.
        super(bindingComponent, root, (HomeBaseBinding) bindings[4], (StationsRecyclerView) bindings[3],
                (RecyclerView) bindings[7], (HeaderBinding) bindings[5]);
        ConstraintLayout lytHeader = (ConstraintLayout) bindings[8];

        NestedScrollView scrlRadioFragment = (NestedScrollView) bindings[6];

        // Makes this binding the child's container, so a rebind the child requests is scheduled
        // through this binding.
        HomeBaseBinding contTitleBinding = this.bannerContainer;
        if (contTitleBinding != null) {
            setContainedBinding(contTitleBinding);
        }
        this.mboundView0 = (LinearLayout) bindings[0];
        // The binding tags were needed only by mapBindings to locate these views, so they are
        // reset to null.
        this.mboundView0.setTag(null);
        RelativeLayout mboundView1 = (RelativeLayout) bindings[1];
        mboundView1.setTag(null);
        this.mboundView2 = (ImageView) bindings[2];
        this.mboundView2.setTag(null);

        this.recStation.setTag(null);
        HeaderBinding stationInfoBinding = this.header;
        if (stationInfoBinding != null) {
            setContainedBinding(stationInfoBinding);
        }

        // Lets DataBindingUtil.getBinding(root) return this instance later.
        root.setTag(R.id.dataBinding, this);
        // Sets bit 32, so the first pass binds every view; the children are invalidated as well.
        invalidateAll();
    }

    @Override
    public final void setViewModel(@androidx.annotation.Nullable StationsViewModel viewModel) {
        this.mViewModel = viewModel;
        // Every write to mDirtyFlags and the read-and-clear in executeBindings go through this
        // lock, so a bit set during a pass is not lost.
        synchronized(this) {
            // Bit 16 is in every read mask (48, 50, 56), so a new view model rereads detail,
            // currentStation and nowPlaying.
            mDirtyFlags |= 16L;
        }
        notifyPropertyChanged(51);
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // Takes the bits and clears them in one locked step; anything flagged while the views
        // update sets fresh bits for the following pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        StationsViewModel viewModel = this.mViewModel;
        StationDetailModel viewModelDetail = null;
        w_2<StationItem> viewModelCurrentStation = null;
        StationItem viewModelCurrentStationGetValue = null;
        NowPlayingViewModel viewModelNowPlaying = null;
        java.lang.String viewModelCurrentStationGetValueBrandAccent = null;
        w_2<java.lang.String> viewModelNowPlayingLogo = null;
        java.lang.String viewModelNowPlayingLogoGetValue = null;

        // 58 is 32|16|8|2. All reads are skipped unless a full invalidate, a new view model or one
        // of the two LiveData changes is pending.
        if ((dirtyFlags & 58L) != 0) {

            if ((dirtyFlags & 48L) != 0 && viewModel != null) {
                // read viewModel.detail
                viewModelDetail = viewModel.detail;
            }
            // 56 is 32|16|8. For example, a current-station change sets only bit 8, which passes
            // this mask but not 50, so the background is recoloured and the logo is left alone.
            if ((dirtyFlags & 56L) != 0) {

                if (viewModel != null) {
                    // read viewModel.currentStation
                    viewModelCurrentStation = viewModel.currentStation;
                }
                // Registers the observer for local id 3, or drops the earlier one when given null;
                // later changes return through onFieldChange case 3 as bit 8.
                updateLiveDataRegistration(3, viewModelCurrentStation);

                if (viewModelCurrentStation != null) {
                    // read viewModel.currentStation.getValue()
                    viewModelCurrentStationGetValue = viewModelCurrentStation.getValue();
                }
                // If there is no view model, no station value or no accent, the accent stays null
                // and is still passed to the background update.
                if (viewModelCurrentStationGetValue != null) {
                    // read viewModel.currentStation.getValue().getBrandAccent()
                    viewModelCurrentStationGetValueBrandAccent = viewModelCurrentStationGetValue.getBrandAccent();
                }
            }
            // 50 is 32|16|2 and contains all of 48, so nowPlaying is always read before the 48
            // block below hands it to the header.
            if ((dirtyFlags & 50L) != 0) {

                if (viewModel != null) {
                    // read viewModel.nowPlaying
                    viewModelNowPlaying = viewModel.nowPlaying;
                }

                if (viewModelNowPlaying != null) {
                    // read viewModel.nowPlaying.logo
                    viewModelNowPlayingLogo = viewModelNowPlaying.logo;
                }
                // Local id 1 carries logo changes back as bit 2.
                updateLiveDataRegistration(1, viewModelNowPlayingLogo);

                if (viewModelNowPlayingLogo != null) {
                    // read viewModel.nowPlaying.logo.getValue()
                    viewModelNowPlayingLogoGetValue = viewModelNowPlayingLogo.getValue();
                }
            }
        }

        // The child view models and the list's position listener depend only on which view model
        // is set, so they change only on bits 32 or 16. A null view model passes null to all
        // three.
        if ((dirtyFlags & 48) != 0) {
            this.bannerContainer.setViewModel(viewModelDetail);
            StationsRecyclerView stationsRecyclerView = this.recStation;
            if (stationsRecyclerView != null) {
                stationsRecyclerView.setPositionListener(viewModel);
            }
            this.header.setViewModel(viewModelNowPlaying);
        }
        if ((dirtyFlags & 56) != 0) {
            ViewExtensionsKt.crossfadeBackgroundColor(this.mboundView0, viewModelCurrentStationGetValueBrandAccent);
        }
        if ((dirtyFlags & 50) != 0) {
            // The logo value is null when the view model, nowPlaying or the logo LiveData is
            // absent.
            ContextUtils.loadImage(this.mboundView2, viewModelNowPlayingLogoGetValue);
        }
        // Runs the children's pending bindings right away, so views inside them update in the same
        // pass as this layout.
        executeBindingsOn(this.bannerContainer);
        executeBindingsOn(this.header);
    }
    @Override
    public final boolean hasPendingBindings() {
        // Pending work exists if this binding or either included child has dirty bits.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.bannerContainer.hasPendingBindings()) {
            return true;
        }
        if (this.header.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Overwrites instead of ORing, because bit 32 alone passes every mask used in
                // executeBindings.
                mDirtyFlags = 32;
        }
        this.bannerContainer.invalidateAll();
        this.header.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids are 0 for the banner child, 1 for the logo LiveData, 2 for the header child
        // and 3 for the current-station LiveData. Returning true makes the framework schedule a
        // rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeContTitle((HomeBaseBinding) object, fieldId);
            case 1 :
                return onChangeViewModelNowPlayingLogo((w_2<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeStationInfo((HeaderBinding) object, fieldId);
            case 3 :
                return onChangeViewModelCurrentStation((w_2<StationItem>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeContTitle(HomeBaseBinding ContTitle, int fieldId) {
        // Field id 0 means the whole object changed; single-property changes are ignored here and
        // return false.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelNowPlayingLogo(w_2<java.lang.String> ViewModelNowPlayingLogo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeStationInfo(HeaderBinding StationInfo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCurrentStation(w_2<StationItem> ViewModelCurrentStation, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // Forwards the owner so the children's LiveData observers follow the same lifecycle as
        // this binding.
        super.setLifecycleOwner(lifecycleOwner);
        this.bannerContainer.setLifecycleOwner(lifecycleOwner);
        this.header.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Rejects every variable id, so the view model can be set only through setViewModel.
        return false;
    }
}
