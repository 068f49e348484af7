/*
 * Binds a station item view model to a single image view: the view model's title LiveData is
 * observed, and its current string is handed to loadCover together with the image view. Setting
 * the view model, a title change or invalidateAll each mark a dirty bit and request a rebind.
 * executeBindings then reads and clears those bits under the binding's lock before it touches the
 * view.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;

import com.nornevan.c98fm.R;

import app.binding.ViewExtensionsKt;
import app.queue.StationItemModel;

public final class ImageItemBinding2 extends ImageItemBinding {
    /**
     * Bit 0x1 marks a title change, 0x2 a new view model and 0x4 a full invalidation; -1 starts
     * with every bit set, so the binding counts as pending until its first executeBindings.
     */
    public long mDirtyFlags = -1;

    public ImageItemBinding2(DataBindingComponent bindingComponent, View root) {
        // The bindings are mapped before the private constructor runs because the image view must
        // reach super, which Java requires to be the first call.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, null));
    }

    private ImageItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (ImageView) bindings[1]);
        this.image.setTag(null);
        ((RelativeLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void setViewModel(StationItemModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(51);
        super.requestRebind();
    }

    @Override
	public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        StationItemModel stationItemModel = mViewModel;

        java.lang.String stationItemModelTitleState = null;
        if ((dirtyFlags & 0x7L) != 0) {

            LiveData<String> titleState = null;
            if (stationItemModel != null) {
                titleState = stationItemModel.title;
            }
            // Slot 0 is re-pointed at the current title LiveData, or cleared when there is no view
            // model, so later title changes arrive in onFieldChange with localFieldId 0.
            updateLiveDataRegistration(0, titleState);
            stationItemModelTitleState = titleState != null ? titleState.getValue() : null;
        }
        if ((dirtyFlags & 0x7L) != 0) {

            ViewExtensionsKt.loadCover(
                    this.image,
                    stationItemModelTitleState);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTitle((LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelTitle(LiveData<java.lang.String> ViewModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 51) {
            setViewModel((StationItemModel) variable);
            return true;
        }
        return false;
    }
}
