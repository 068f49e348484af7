/*
 * Binds the liked-episodes layout to a LikedEpisodesViewModel. Boolean LiveData from the view
 * model set the shuffle button's tint and the visibility of the filter and sort labels, and a
 * click on the shuffle button asks the view model's listener to show filter and sort options.
 * Changes arrive in onFieldChange, which sets bits in mDirtyFlags. executeBindings then reads and
 * clears those bits under the lock, recomputes only the affected values and writes them to the
 * views. The included banner container is invalidated and rebound together with this binding, and
 * it gets the same lifecycle owner.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.ViewExtensionsKt;
import episodes.LikedEpisodesViewModel;
import logging.Logger;
import com.nornevan.c98fm.R;
import com.renvolia.framework.mvvvm.view.AimTextView;

import listeners.ClickListener;

public final class FilterSortBinding extends HomeBinding implements ClickListener.ClickHandler {
    /**
     * Describes the one included layout: banner_carousel sits inside the view at binding index 1,
     * and its binding goes to slot 5.
     */
    public static final IncludedLayouts sIncludes;
    /**
     * Views with an id but no binding tag get fixed slots so that mapBindings can find them:
     * rcyLatest at 6, rcyBecause at 7.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new IncludedLayouts(8);
        String[] layoutNames = {"banner_carousel"};
        int[] layoutIds = {5};
        int[] layoutTags = {R.layout.banner_carousel};
        sIncludes.setIncludes(1, layoutNames, layoutIds, layoutTags
                );
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rcyLatest, 6);
        sViewsWithIds.put(R.id.rcyBecause, 7);
    }

    /**
     * Bits: 0x1 banner container changed, 0x2 shuffle LiveData, 0x4 filter LiveData, 0x8 sort
     * LiveData, 0x10 view model replaced, 0x20 full invalidation.
     */
    public long mDirtyFlags;
    /**
     * Forwards the shuffle button's clicks to onClick with source id 1.
     */
    public final ClickListener mboundView1androidViewViewOnClickListener;
    public final ImageView shuffleBtn;
    public final TextView txtFilter;
    public final AimTextView txtSort;

    public FilterSortBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private FilterSortBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // HomeBinding takes the container, then rcyBecause, then rcyLatest, so slot 7 is passed
        // before slot 6.
        super(bindingComponent, root, (TabsPagerBinding) bindings[5],
                (RecyclerView) bindings[7], (RecyclerView) bindings[6]);
        mDirtyFlags = -1;
        ViewDataBinding included = this.bannerContainer;
        if (included != null) {
            // Marking the included binding as contained ties its rebind requests to this binding.
            setContainedBinding(included);
        }
        ((ScrollView) bindings[0]).setTag(null);
        ((RelativeLayout) bindings[1]).setTag(null);
        shuffleBtn = (ImageView) bindings[2];
        shuffleBtn.setTag(null);
        txtFilter = (TextView) bindings[3];
        txtFilter.setTag(null);
        txtSort = (AimTextView) bindings[4];
        txtSort.setTag(null);
        root.setTag(R.id.dataBinding, this);
        mboundView1androidViewViewOnClickListener = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included container also counts, so this stays true until both levels
        // are bound.
        if ((bannerContainer.hasPendingBindings())) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 0x20 is the full-invalidation bit. It forces every view update in executeBindings,
            // including attaching the click listener.
            mDirtyFlags = 32;
        }
        // The container is invalidated too, so it also recomputes all of its values on the next
        // pass.
        bannerContainer.invalidateAll();
        requestRebind();
    }

    @Override
    @SuppressWarnings("unchecked")
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids 1 to 3 match the updateLiveDataRegistration calls in executeBindings, and 0 is the
        // banner container. Any other id returns false and triggers no rebind.
        switch (localFieldId) {
            case 0:
                return onChangeBannerContainer((TabsPagerBinding) object, fieldId);
            case 1:
                return onChangeViewModelShuffleEnabled((MutableLiveData<Boolean>) object, fieldId);
            case 2:
                return onChangeViewModelFilterEnabled((MutableLiveData<Boolean>) object, fieldId);
            case 3:
                return onChangeViewModelSortEnabled((MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeBannerContainer(TabsPagerBinding ViewDataBinding, int fieldId) {
        // Only field id 0 marks the container dirty; other field ids return false.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelShuffleEnabled(MutableLiveData<Boolean> viewModelShuffleEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelFilterEnabled(MutableLiveData<Boolean> viewModelFilterEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelSortEnabled(MutableLiveData<Boolean> viewModelSortEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * The view model itself is not observed. Setting it marks 0x10, so all three LiveData are
     * fetched and re-registered on the next pass, but the click listener is not attached again.
     */
    @Override
    public final void setViewModel(LikedEpisodesViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        // 51 is the same variable id that setVariable accepts.
        notifyPropertyChanged(51);
        requestRebind();
    }

    @Override
    public final void onClick(int sourceId) {
        // sourceId is ignored. With no view model a click does nothing; with a view model but no
        // listener it only logs.
        LikedEpisodesViewModel viewModel = FilterSortBinding.this.viewModel;

        if ((viewModel) != null) {
            Logger.log(viewModel, "onFilterSort()");
            LikedEpisodesViewModel.Callbacks listener = viewModel.listener;
            if (listener != null) {
                listener.showFilterSort(viewModel.getFilterSortInfo());
            }
        }
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        LikedEpisodesViewModel viewModel = FilterSortBinding.this.viewModel;
        int txtFilterVisibility;
        int shuffleBtnAndroidDrawableTintAttrColor;
        int txtSortVisibility;

        // 0x3e covers every bit except 0x1. A change in the banner container alone needs no work
        // here beyond rebinding the container at the end.
        if (((dirtyFlags & 0x3eL) != 0)) {

            // The shuffle tint depends on bits 0x2, 0x10 and 0x20. For example, after setViewModel
            // only 0x10 is set, 0x10 & 0x32 is nonzero, and the tint is recomputed.
            long shuffleDirtyFlags = dirtyFlags & 0x32L;
            if (shuffleDirtyFlags != 0) {
                MutableLiveData<Boolean> viewModelShuffleEnabled;
                if ((viewModel) != null) {
                    viewModelShuffleEnabled = viewModel.getFiltering();
                } else {
                    viewModelShuffleEnabled = null;
                }
                // Re-registering on id 1 moves the observer to whatever LiveData the current view
                // model returns. Passing null drops the old observer when there is no view model.
                updateLiveDataRegistration(1, viewModelShuffleEnabled);
                // safeUnbox turns a null LiveData or null value into false, so a missing view
                // model gives the white tint.
                boolean shuffleEnabled = ViewDataBinding.safeUnbox(
                        viewModelShuffleEnabled != null ? viewModelShuffleEnabled.getValue() : null);
                if (shuffleDirtyFlags != 0) {
                    dirtyFlags |= shuffleEnabled ? 512L : 256L;
                }
                // true picks R.color.shuffle_coral and false picks R.color.shuffle_white.
                shuffleBtnAndroidDrawableTintAttrColor = ViewDataBinding.getColorFromResource(shuffleBtn,
                        shuffleEnabled ? R.color.shuffle_coral : R.color.shuffle_white);
            } else {
                // Zero is only a placeholder. The write-back below checks the same mask, so it is
                // never applied.
                shuffleBtnAndroidDrawableTintAttrColor = 0;
            }

            // Filter visibility depends on bits 0x4, 0x10 and 0x20.
            long filterDirtyFlags = dirtyFlags & 0x34L;
            if (filterDirtyFlags != 0) {
                MutableLiveData<Boolean> viewModelFilterEnabled;
                if ((viewModel) != null) {
                    viewModelFilterEnabled = viewModel.getFiltering();
                } else {
                    viewModelFilterEnabled = null;
                }
                // Same registration pattern as id 1, on local field 2.
                updateLiveDataRegistration(2, viewModelFilterEnabled);
                boolean filterEnabled = ViewDataBinding.safeUnbox(
                        viewModelFilterEnabled != null ? viewModelFilterEnabled.getValue() : null);
                if (filterDirtyFlags != 0) {
                    dirtyFlags |= filterEnabled ? 2048L : 1024L;
                }
                // true shows txtFilter; false, including a null LiveData, hides it with GONE.
                if (!filterEnabled) {
                    txtFilterVisibility = View.GONE;
                } else {
                    txtFilterVisibility = View.VISIBLE;
                }
            } else {
                txtFilterVisibility = 0;
            }

            // Sort visibility depends on bits 0x8, 0x10 and 0x20.
            long sortDirtyFlags = dirtyFlags & 0x38L;
            if (sortDirtyFlags != 0) {
                MutableLiveData<Boolean> viewModelSortEnabled;
                if ((viewModel) != null) {
                    viewModelSortEnabled = viewModel.getFiltering();
                } else {
                    viewModelSortEnabled = null;
                }
                // Same registration pattern as id 1, on local field 3.
                updateLiveDataRegistration(3, viewModelSortEnabled);
                boolean sortEnabled = ViewDataBinding.safeUnbox(
                        viewModelSortEnabled != null ? viewModelSortEnabled.getValue() : null);
                if (sortDirtyFlags != 0) {
                    dirtyFlags |= sortEnabled ? 128L : 64L;
                }
                // txtSort is hidden when its value is true and shown when it is false. With no
                // view model, txtSort is VISIBLE while txtFilter is GONE.
                txtSortVisibility = sortEnabled ? View.GONE : View.VISIBLE;
            } else {
                txtSortVisibility = 0;
            }
        } else {
            // These placeholders are never applied, because each write-back mask is a subset of
            // 0x3e.
            txtFilterVisibility = 0;
            txtSortVisibility = 0;
            shuffleBtnAndroidDrawableTintAttrColor = 0;
        }
        // The click listener is attached only on full invalidation: once from the constructor and
        // again on any later invalidateAll.
        if (((dirtyFlags & 0x20L) != 0)) {
            this.shuffleBtn.setOnClickListener(mboundView1androidViewViewOnClickListener);
        }
        if (((dirtyFlags & 0x32L) != 0)) {
            ViewExtensionsKt.setImageTint(this.shuffleBtn, shuffleBtnAndroidDrawableTintAttrColor
            );
        }
        if (((dirtyFlags & 0x34L) != 0)) {
            this.txtFilter.setVisibility(txtFilterVisibility
            );
        }
        if (((dirtyFlags & 0x38L) != 0)) {
            this.txtSort.setVisibility(txtSortVisibility
            );
        }
        // Runs the included container's pending bindings after this binding's own views are
        // updated.
        executeBindingsOn(this.bannerContainer);
    }

    @Override
    public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so that the container's LiveData observers follow the same lifecycle as this
        // binding's.
        this.bannerContainer.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 51) {
            setViewModel((LikedEpisodesViewModel) variable);
            return true;
        }
        return false;
    }
}
