/*
 * Binds a small tag row to an ErrorModel: the icon and text follow its message LiveData and the
 * whole row's visibility follows its loading LiveData. setItem, onFieldChange and invalidateAll
 * set dirty bits under a lock and request a rebind; executeBindings then clears them and updates
 * only the views whose masks match.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import adapters.BindingAdapters;
import com.nornevan.c98fm.R;
import app.queue.ErrorModel;
import utils.DrawableUtils;

public final class TagItemBinding extends SingleItemBinding2 {
    // Bits 0-1 mark the observed LiveData fields, bit 2 the item and bit 3 a full rebind.
    public long dirtyFlags;
    public final RelativeLayout tagContainer;
    public final ImageView tagIcon;
    public final TextView tagText;

    public TagItemBinding(DataBindingComponent bindingComponent, View view) {
        // The layout has three tagged views, read from slots 0 to 2 as container, icon and text.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, null, null));
    }

    private TagItemBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(view, bindingComponent);
        // Overwritten by invalidateAll at the end of the constructor, so the first bind runs with
        // bit 3 only, which both masks include.
        this.dirtyFlags = -1;
        RelativeLayout relativeLayout = (RelativeLayout) bindings[0];
        this.tagContainer = relativeLayout;
        relativeLayout.setTag((Object) null);
        ImageView imageView = (ImageView) bindings[1];
        this.tagIcon = imageView;
        imageView.setTag((Object) null);
        TextView textView = (TextView) bindings[2];
        this.tagText = textView;
        textView.setTag((Object) null);
        // Stores this binding on the root view under the dataBinding id so it can be looked up
        // again from that view.
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void setItem(ErrorModel errorModel) {
        this.item = errorModel;
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        notifyPropertyChanged(51);
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirty;
        synchronized (this) {
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ErrorModel errorModel = this.item;
        int visibility = 0;
        Drawable drawable = null;
        String message;
        if ((15 & dirty) != 0) {
            // 13 is bits 3, 2 and 0 (full rebind, new item, message change).
            long messageDirty = dirty & 13;
            if (messageDirty != 0) {
                MutableLiveData<String> messageState = errorModel != null ? errorModel.message : null;
                updateLiveDataRegistration(0, messageState);
                message = messageState != null ? messageState.getValue() : null;
                // A message equal to "0" picks tag_coral; any other text, or null, picks
                // tag_white.
                boolean equals = message != null ? message.equals("0") : false;
                if (messageDirty != 0) {
                    dirty |= equals ? 32 : 16;
                }
                drawable = DrawableUtils.getDrawable(this.tagIcon.getContext(), equals ? R.drawable.tag_coral : R.drawable.tag_white);
            } else {
                drawable = null;
                message = null;
            }
            // 14 is bits 3, 2 and 1 (full rebind, new item, loading change).
            long loadingDirty = dirty & 14;
            if (loadingDirty != 0) {
                MutableLiveData<Boolean> loading = errorModel != null ? errorModel.loading : null;
                updateLiveDataRegistration(1, loading);
                boolean visible = ViewDataBinding.safeUnbox(loading != null ? loading.getValue() : null);
                if (loadingDirty != 0) {
                    dirty |= visible ? 128 : 64;
                }
                // Loading true keeps the row VISIBLE (0); false or null hides it with GONE (8).
                if (!visible) {
                    visibility = 8;
                }
            }
        } else {
            message = null;
        }
        if ((14 & dirty) != 0) {
            this.tagContainer.setVisibility(visibility);
        }
        if ((dirty & 13) != 0) {
            this.tagIcon.setImageDrawable(drawable);
            BindingAdapters.setText(this.tagText, message);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.dirtyFlags |= 1;
                }
                return true;
            case 1:
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.dirtyFlags |= 2;
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 51) {
            setItem((ErrorModel) variable);
            return true;
        }
        return false;
    }
}
