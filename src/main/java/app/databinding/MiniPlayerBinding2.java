/*
 * Concrete binding for a row that shows an image, a title and a subtitle from an
 * ImageTextViewModel, and forwards clicks on the container to that model. setViewModel,
 * invalidateAll and onFieldChange set bits in dirtyFlags. executeBindings takes and clears those
 * bits, then re-reads and pushes only the values whose bits are set. Each of the model's three w_2
 * values is registered in its own local slot, so a change to one of them refreshes just that view.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.w_2;

import adapters.BindingAdapters;
import app.queue.ImageTextViewModel;
import com.nornevan.c98fm.R;
import com.renvolia.framework.mvvvm.view.AimTextView;
import listeners.ClickListener;
import utils.ContextUtils;

public final class MiniPlayerBinding2 extends ImageTextBinding2 implements ClickListener.ClickHandler {

    /**
     * Bits: 1 image, 2 title, 4 subtitle, 8 model replaced, 16 full rebind; starts at -1 until the
     * constructor's invalidateAll sets it to 16.
     */
    public long dirtyFlags = -1;
    public final LinearLayout container;
    public final ClickListener clickCallback;

    public MiniPlayerBinding2(DataBindingComponent component, View view) {
        // Four binding slots, with no included layouts and no id-only views.
        this(component, view, ViewDataBinding.mapBindings(component, view, 4, null, null));
    }

    // bindings holds the layout's views by binding index
    private MiniPlayerBinding2(DataBindingComponent component, View view, Object[] bindings) {
        // Passes the views from slots 1, 3 and 2, in that order, to the superclass; the tags
        // cleared below only marked the views for mapBindings.
        super(component, view, (ImageView) bindings[1], (AimTextView) bindings[3], (AimTextView) bindings[2]);
        this.imageView.setTag((Object) null);
        this.container = (LinearLayout) bindings[0];
        this.container.setTag((Object) null);
        this.titleView.setTag((Object) null);
        this.subtitleView.setTag((Object) null);
        view.setTag(R.id.dataBinding, this);
        // Created once, with this binding as handler and id 1, and attached to the container only
        // on a full rebind.
        this.clickCallback = new ClickListener(this, 1);
        this.invalidateAll();
    }

    @Override
    public final void setViewModel(ImageTextViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 8;
        }

        this.notifyPropertyChanged(51);
        this.requestRebind();
    }

    @Override
    public final void onClick(int position) {
        // Reads the model at click time, so a click after setViewModel reaches the new model; with
        // no model the click does nothing.
        ImageTextViewModel viewModel = this.mViewModel;
        if (viewModel != null) {
            viewModel.onItemClick();
        }

    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        w_2<String> imageLiveData;
        String imageLive = null;
        ImageTextViewModel viewModel;
        w_2<String> titleLiveData;
        String titleLive = null;
        w_2<String> subtitleLiveData;
        String subtitleLive = null;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        viewModel = this.mViewModel;
        // Mask 31 is the union of the three masks below, each of which adds bits 8 and 16 to its
        // own value bit; for example, a title change (2) matches 26 but not 25 or 28, so only the
        // title is re-read.
        if ((dirtyFlags & 31L) != 0L) {
            if ((dirtyFlags & 25L) != 0L) {
                imageLiveData = viewModel != null ? viewModel.imageUrl : null;
                // Slot 0 is the image, 1 the title and 2 the subtitle, matching the onFieldChange
                // cases; a null value clears that slot's registration.
                updateLiveDataRegistration(0, imageLiveData);
                if (imageLiveData != null) {
                    imageLive = imageLiveData.getValue();
                } else {
                    imageLive = null;
                }

            }

            if ((dirtyFlags & 26L) != 0L) {
                titleLiveData = viewModel != null ? viewModel.title : null;
                updateLiveDataRegistration(1, titleLiveData);
                if (titleLiveData != null) {
                    titleLive = titleLiveData.getValue();
                }

            }

            if ((dirtyFlags & 28L) != 0L) {
                subtitleLiveData = viewModel != null ? viewModel.subtitle : null;
                updateLiveDataRegistration(2, subtitleLiveData);
                if (subtitleLiveData != null) {
                    subtitleLive = subtitleLiveData.getValue();
                }

            }

        }


        if ((dirtyFlags & 25L) != 0L) {
            // Runs on the same mask as the read above, so imageLive always comes from this pass's
            // read.
            ContextUtils.loadImage(imageView, imageLive);

        }

        // Only a full rebind (bit 16) attaches the listener; it is a single instance, so model
        // changes need no re-attach.
        if ((dirtyFlags & 16L) != 0L) {
            this.container.setOnClickListener(this.clickCallback);
        }

        if ((dirtyFlags & 26L) != 0L) {
            BindingAdapters.setText(this.titleView, titleLive);
        }

        if ((dirtyFlags & 28L) != 0L) {
            BindingAdapters.setText(this.subtitleView, subtitleLive);
        }

    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assigns 16 rather than OR-ing it; 16 lies in every mask, so the next pass refreshes
            // all three views and the click listener.
            this.dirtyFlags = 16L;
        }

        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object valueObject, int id) {
        w_2 liveData;
        boolean flag = false;
        switch (localFieldId) {
            case 0:
                liveData = (w_2) valueObject;
                // Only id 0 marks the slot's bit and returns true; other ids leave the flags
                // unchanged and return false.
                if (id == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 1;
                    }

                    flag = true;
                }

                return flag;
            case 1:
                liveData = (w_2) valueObject;
                if (id == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 2;
                    }

                    flag = true;
                }

                return flag;
            case 2:
                liveData = (w_2) valueObject;
                if (id == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 4;
                    }

                    flag = true;
                }

                return flag;
            default:
                return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 51) {
            setViewModel((ImageTextViewModel) variable);
            return true;
        }
        return false;
    }
}
