/*
 * Binds a HeaderViewModel to a collapsing header layout. A click on the image view goes to the
 * view model's listener as a HeaderViewModel.Callback, and the title view shows the view model's
 * title holder. setViewModel, onFieldChange and invalidateAll only OR bits into mDirtyFlags under
 * the object lock and request a rebind. executeBindings later takes those bits and updates just
 * the views they cover. The RecyclerView found by id is handed to the ListBinding superclass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import adapters.BindingAdapters;
import com.nornevan.c98fm.R;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.renvolia.framework.mvvvm.view.AimTextView;
import header.HeaderViewModel;
import listeners.ClickListener;

public final class CollapsingHeaderBinding extends ListBinding implements ClickListener.ClickHandler {

    /**
     * Views located by id rather than by tag, with their slots in the mapBindings array:
     * collapsingToolbar at 3 and recItems at 4.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.collapsingToolbar, 3);
        sViewsWithIds.put(R.id.recItems, 4);
    }
    // views
    public final ImageView imageView;
    public final AimTextView titleView;
    // listeners
    public final ClickListener clickListener;

    /**
     * Bits are 0x1 title changed, 0x2 view model replaced and 0x4 full rebind. The constructor's
     * invalidateAll replaces the initial all-ones value with 0x4.
     */
    public long mDirtyFlags = -1L;

    public CollapsingHeaderBinding(final DataBindingComponent bindingComponent, final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private CollapsingHeaderBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        super(bindingComponent, root, (RecyclerView) bindings[4]);
        final CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) bindings[3];
        final CoordinatorLayout view0 = (CoordinatorLayout) bindings[0];
        // Clears the tag each tagged view was located by; the id-located views at slots 3 and 4
        // are not touched.
        view0.setTag(null);
        this.imageView = (ImageView) bindings[1];
        this.imageView.setTag(null);
        this.titleView = (AimTextView) bindings[2];
        this.titleView.setTag(null);

        root.setTag(R.id.dataBinding, this);
        // listeners
        this.clickListener = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x4 alone is enough, because both view updates in executeBindings test a mask
                // that includes it.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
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
    public final void setViewModel(final HeaderViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(51);
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTitle((androidx.lifecycle.w_2<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelTitle(androidx.lifecycle.w_2<java.lang.String> ViewModelTitle, int fieldId) {
        // Any field id other than 0 returns false and leaves the flags unchanged.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onClick(final int callbackId) {
        // localize variables for thread safety
        final HeaderViewModel viewModel = this.viewModel;
        // viewModel != null
        final boolean viewModelJavaLangObjectNull = (viewModel) != null;
        // A null view model or a null listener makes the click do nothing.
        if (viewModelJavaLangObjectNull) {
            final HeaderViewModel.Callback callback = (HeaderViewModel.Callback) viewModel.listener;
            if (callback != null) {
                callback.onHeaderClick();
            }
        }
    }
    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing the flags in one locked step means a change arriving mid-update
            // sets a fresh bit for the next pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final HeaderViewModel viewModel = this.viewModel;
        java.lang.String viewModelTitle = null;
        if (((0x7L & dirtyFlags) != 0)) {
            androidx.lifecycle.w_2<java.lang.String> viewModelTitleObj = null;

            if (viewModel != null) {
                viewModelTitleObj = viewModel.title;
            }

            // Registers the holder under local id 0, which onFieldChange routes to
            // onChangeViewModelTitle. With a null view model, null is registered and
            // viewModelTitle stays null.
            updateLiveDataRegistration(0, viewModelTitleObj);

            if (viewModelTitleObj != null) {
                viewModelTitle = viewModelTitleObj.getValue();
            }
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // This runs only on a full rebind. The listener stays attached and reads the current
            // view model on every click.
            this.imageView.setOnClickListener(this.clickListener);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            BindingAdapters.setText(this.titleView, viewModelTitle);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 51) {
            setViewModel((HeaderViewModel) variable);
            return true;
        }
        return false;
    }
}
