/*
 * Binds a PodcastMyEpisodesFragmentVM to a layout holding a RecyclerView and a title view, and
 * shows the title only while the view model's isEmpty value is true. That value is observed as
 * local field 0 (bit 1), a new view model sets bit 2, and invalidateAll sets bit 4.
 * executeBindings clears the bits under the lock and writes the title's visibility whenever any of
 * them was set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.w_2;
import androidx.recyclerview.widget.RecyclerView;

import com.nornevan.c98fm.R;
import com.bellavex.viewmodel.fragment.home.podcasts.myepisodes.PodcastMyEpisodesFragmentVM;
import com.renvolia.framework.mvvvm.view.AimTextView;

public final class PodcastMyEpisodesBinding2 extends PodcastMyEpisodesBinding {
    public final AimTextView titleView;
    /**
     * Maps recItems, which carries no binding tag, to slot 2 of the mapBindings array.
     */
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();
    public long dirtyFlags;

    static {
        VIEW_IDS.put(R.id.recItems, 2);
    }

    public PodcastMyEpisodesBinding2(DataBindingComponent bindingComponent, View root) {
        // 3 slots: 0 is the root RelativeLayout, 1 the title view, and 2 the RecyclerView taken
        // from VIEW_IDS.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, VIEW_IDS));
    }

    private PodcastMyEpisodesBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (RecyclerView) bindings[2]);
        // Starts with every bit set until invalidateAll narrows it to bit 4.
        this.dirtyFlags = -1L;
        ((RelativeLayout) bindings[0]).setTag(null);
        this.titleView = (AimTextView) bindings[1];
        this.titleView.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, final Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeVmIsEmpty((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeVmIsEmpty(androidx.lifecycle.MutableLiveData<Boolean> liveData, int fieldId) {
        // Only field id 0, a change of the value itself, sets bit 1 and asks for a rebind.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void setViewModel(PodcastMyEpisodesFragmentVM podcastMyEpisodesFragmentVM) {
        this.viewModel = podcastMyEpisodesFragmentVM;
        synchronized (this) {
            // Bit 2 makes the isEmpty holder be re-read and re-registered from the new view model.
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(51);
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        PodcastMyEpisodesFragmentVM podcastMyEpisodesFragmentVM = this.viewModel;
        // 7 is isEmpty (1) plus a new view model (2) plus a full refresh (4), which covers every
        // bit this binding uses.
        long isEmptyFlags = dirtyFlags & 7;
        // Defaults to 0, which is View.VISIBLE.
        int titleViewAndroidViewViewVISIBLE4 = 0;
        if (isEmptyFlags != 0) {
            androidx.lifecycle.MutableLiveData<Boolean> isEmpty;
            if (podcastMyEpisodesFragmentVM != null) {
                isEmpty = podcastMyEpisodesFragmentVM.isEmpty();
            } else {
                isEmpty = null;
            }
            // Local field 0 follows the current isEmpty holder; when the view model is null, the
            // observer is dropped.
            updateLiveDataRegistration(0, isEmpty);
            boolean vmIsEmptyJavaLangBooleanTrue = ViewDataBinding.safeUnbox(isEmpty != null ? isEmpty.getValue() : null);
            if (isEmptyFlags != 0) {
                if (vmIsEmptyJavaLangBooleanTrue) {
                    dirtyFlags |= 16;
                } else {
                    dirtyFlags |= 8;
                }
            }
            // Example: true keeps 0, so the title is VISIBLE; false, or a null value through
            // safeUnbox, gives 4, INVISIBLE, which hides the title but keeps its space in the
            // layout.
            if (!vmIsEmptyJavaLangBooleanTrue) {
                titleViewAndroidViewViewVISIBLE4 = 4;
            }
        }
        if ((7 & dirtyFlags) != 0) {
            this.titleView.setVisibility(titleViewAndroidViewViewVISIBLE4);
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
            // Bit 4 is in mask 7, so this alone forces the title's visibility to be recomputed.
            this.dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 51) {
            setViewModel((PodcastMyEpisodesFragmentVM) variable);
            return true;
        }
        return false;
    }
}
