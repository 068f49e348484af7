/*
 * Binds a banner item layout, a RelativeLayout root holding an image, to a BannerItemModel read
 * from the inherited recyclerView field. The model's title LiveData is observed under local id 0.
 * A change to it sets bit 0x1 and requests a rebind, after which executeBindings passes its
 * current value to ContextUtils.loadImage. Clicks on the root go through a ClickListener back to
 * onClick, which logs when a model is present.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.w_2;

import app.queue.BannerItemModel;
import com.nornevan.c98fm.R;
import listeners.ClickListener;
import logging.Logger;
import utils.ContextUtils;

public final class BannerBinding extends AbstractVerticalListBinding implements ClickListener.ClickHandler {
    public long mDirtyFlags;
    public final ImageView bannerImg;
    public final ClickListener mboundView0;
    public final RelativeLayout rootLayout;

    public BannerBinding(DataBindingComponent bindingComponent, View root) {
        super(1, root, bindingComponent);
        this.mDirtyFlags = -1L;
        final Object[] mapBindings = ViewDataBinding.mapBindings(bindingComponent, root, 2, null, null);
        this.rootLayout = (RelativeLayout)mapBindings[0];
        this.rootLayout.setTag(null);
        this.bannerImg = (ImageView)mapBindings[1];
        this.bannerImg.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // The id 1 comes back in onClick; the listener is attached to the root only in a pass that
        // carries bit 0x4.
        this.mboundView0 = new ClickListener(this, 1);
        this.invalidateAll();
    }

    @Override
    public void onClick(final int id) {
        // With no model bound, a click does nothing.
        final BannerItemModel viewModel = (BannerItemModel)(Object)this.recyclerView;
        final boolean bannerProductsFragment = viewModel != null;
        if (bannerProductsFragment) {
            final BannerItemModel model = viewModel;
            model.getClass();
            Logger.log(model, "BannerFragment onClick()");
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        final BannerItemModel model = (BannerItemModel)(Object)this.recyclerView;
        // Bits 0x1 (title changed), 0x2 and 0x4 (full invalidation) all reload the image; with
        // flags 0x1 alone the click listener is left as it is.
        final long dirtyBlock3 = dirtyFlags & 0x7L;
        String imageUrl = null;
        if (dirtyBlock3 != 0L) {
            final androidx.lifecycle.MutableLiveData<String> imageUrl2 = (model != null) ? model.title : null;
            // Registering on every pass keeps observation on the current model's title; a null
            // model removes the observation and the image is loaded with null.
            this.updateLiveDataRegistration(0, imageUrl2);
            if (imageUrl2 != null) {
                imageUrl = imageUrl2.getValue();
            }
        }
        if ((dirtyFlags & 0x4L) != 0x0L) {
            this.rootLayout.setOnClickListener(this.mboundView0);
        }
        if (dirtyBlock3 != 0L) {
            ContextUtils.loadImage(this.bannerImg, imageUrl);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4L;
        }
        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        if (localFieldId != 0) {
            return false;
        }
        return this.onChangeRecyclerView((androidx.lifecycle.MutableLiveData)object, fieldId);
    }

    private boolean onChangeRecyclerView(final androidx.lifecycle.MutableLiveData<String> w_2, final int n) {
        // Only field id 0, a new LiveData value, marks bit 0x1.
        if (n == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts no variables, so nothing can be set by variable id.
        return false;
    }
}
