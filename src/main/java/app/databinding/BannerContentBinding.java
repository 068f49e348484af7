/*
 * Binds one banner row: it shows an image loaded from the model's title LiveData and forwards row
 * clicks to the model's listener. The title LiveData is observed in slot 0. Setting the model, a
 * title change and a full refresh each set their own dirty bit. executeBindings then reloads the
 * image and attaches the click listener on the first refresh only.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;

import banner.BannerListener;
import logging.Logger;
import app.queue.BannerItemModel;
import utils.ContextUtils;
import com.nornevan.c98fm.R;
import listeners.ClickListener;

public final class BannerContentBinding extends BannerBinding2 implements ClickListener.ClickHandler {

    // views
    public final RelativeLayout mboundView0;
    /**
     * Receives the image whose source is the current title value.
     */
    public final ImageView mboundView1;
    // listeners
    public final ClickListener mCallback1;

    /**
     * Bit 0x1 means the title LiveData changed, 0x2 means the model was set, and 0x4 means a full
     * refresh.
     */
    public long mDirtyFlags = -1L;

    public BannerContentBinding(DataBindingComponent bindingComponent, View root) {
        super(root, bindingComponent);

        final Object[] bindings = mapBindings(bindingComponent, root, 2, null, null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView1.setTag(null);

        root.setTag(R.id.dataBinding, this);
        // The row's click listener, given this binding as handler and source id 1.
        mCallback1 = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BannerItemModel viewModel = this.viewModel;
        androidx.lifecycle.MutableLiveData<String> viewModelTitle = null;
        java.lang.String viewModelTitleD = null;

        // Any of the three bits re-reads the title. Example: a new title value sets only 0x1,
        // which passes this mask, so the image is reloaded, but 0x4 is clear, so the listener is
        // not set again.
        if ((dirtyFlags & 0x7L) != 0) {

            if (viewModel != null) {
                viewModelTitle = viewModel.title;
            }
            // Re-registers slot 0 on the current model's title. A null model passes null, which
            // stops watching the previous title.
            updateLiveDataRegistration(0, viewModelTitle);

            if (viewModelTitle != null) {
                viewModelTitleD = viewModelTitle.getValue();
            }
        }
        if ((dirtyFlags & 0x4L) != 0) {
            this.mboundView0.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // A null model or a null title value leaves viewModelTitleD null, and that null is
            // passed on to loadImage.
            ContextUtils.loadImage(this.mboundView1, viewModelTitleD);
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
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        switch (localFieldId) {
        case 0:
            // Slot 0 is the only observed field, so every other slot is reported as unchanged.
            return onChangeViewModelTitle((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelTitle(final androidx.lifecycle.MutableLiveData<java.lang.String> variable,
        final int fieldId) {
        switch (fieldId) {
        case 0:
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void setViewModel(final BannerItemModel viewModel) {
        // No updateRegistration is made for the model itself; only its title LiveData is watched,
        // and that happens during executeBindings.
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(51);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(final int sourceId) {
        // sourceId is ignored because this row has one clickable view. A null model or a null
        // callback makes the click do nothing.
        final BannerItemModel viewModel = this.viewModel;

        if (viewModel != null) {
            Logger.log(viewModel, "BannerFragment onClick()");
            final BannerListener listener = viewModel.callback;
            if (listener != null) {
                listener.onBannerClick(viewModel.banner);
            }
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 51) {
            setViewModel((BannerItemModel) variable);
            return true;
        }
        return false;
    }
}
