/*
 * Binds an ActionViewModel to a row with a button, a picture, a title, a subtitle and a tappable
 * icon, and keeps the views in step with three observable values of the model. Each change source
 * owns one bit of dirtyFlags: image 0x1, subtitle 0x2, title 0x4, model swap 0x8 and full
 * invalidation 0x10. Change callbacks and setModel only set bits and request a rebind.
 * executeBindings later takes and clears the bits and refreshes only the views whose mask matches.
 * Taps on the button and on the icon both come back through onClick and end in performAction on
 * the current model.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.w_2;

import adapters.BindingAdapters;
import com.nornevan.c98fm.R;
import alertmodel.ActionViewModel;
import listeners.ClickListener;
import utils.ContextUtils;

/**
 * Implements ClickHandler so the two ClickListener fields can route taps back here by their source
 * id.
 */
public final class ActionRowBinding extends DetailBinding implements ClickListener.ClickHandler {

    public final ImageView actionIcon;
    public final ClickListener primaryClickHandler;
    public final ClickListener iconClickHandler;
    /**
     * Pending-change bits. It starts at -1, but the constructor's invalidateAll replaces it with
     * 0x10 before any pass runs.
     */
    public long dirtyFlags = -1;

    public ActionRowBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, null));
    }

    /**
     * mapBindings fills six slots: 0 is the root RelativeLayout, 1 the image, 2 the action icon, 3
     * and 4 the text views passed to the superclass, and 5 the button. The casts rely on that
     * order.
     */
    private ActionRowBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(
                bindingComponent, root, (Button) bindings[5], (ImageView) bindings[1],
                (TextView) bindings[4], (TextView) bindings[3]);
        // Clears the binding tags that mapBindings used to find each view.
        this.button.setTag(null);
        this.image.setTag(null);
        ((RelativeLayout) bindings[0]).setTag(null);
        this.actionIcon = (ImageView) bindings[2];
        this.actionIcon.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        // Stores this binding on the root under R.id.dataBinding, so code holding only the view
        // can reach its binding.
        root.setTag(R.id.dataBinding, this);
        // Source id 2 marks button taps and id 1 marks icon taps; onClick switches on these
        // numbers.
        primaryClickHandler = new ClickListener(this, 2);
        iconClickHandler = new ClickListener(this, 1);
        // Sets 0x10 so the first pass attaches the click listeners and reads all three values.
        invalidateAll();
    }

    /**
     * Reports pending work whenever any bit is set. It reads under the same lock the writers use.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Replaces all bits with 0x10 rather than ORing them in. Every refresh mask in executeBindings
     * includes 0x10, so one pass redraws everything.
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    /**
     * localFieldId is the slot given to updateLiveDataRegistration (0 image, 1 subtitle, 2 title).
     * A true result tells the framework a rebind is needed; unknown slots return false.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onImageUrlChange((androidx.lifecycle.w_2) object, fieldId);
            case 1 :
                return onSubtitleChange((androidx.lifecycle.w_2) object, fieldId);
            case 2 :
                return onTitleChange((androidx.lifecycle.w_2) object, fieldId);
        }
        return false;
    }

    private boolean onImageUrlChange(w_2 imageUrl, int fieldId) {
        // Only fieldId 0, a change of the whole value, marks the image dirty; any other field id
        // is ignored and returns false.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onSubtitleChange(w_2 subtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onTitleChange(w_2 title, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock. A change that arrives during this pass sets fresh
        // bits and gets its own later pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
            ActionViewModel data = this.data;
            w_2<String> dataTitle = null;
            w_2<String> dataImageUrl = null;
            String dataTitleGet = null;
            String dataImageUrlGet = null;
            String dataSubtitleGet = null;
            w_2<String> dataSubtitle = null;
        // 0x1f covers every bit, so nothing is read when no bit is set.
        if ((dirtyFlags & 0x1fL) != 0) {
            // 0x19 = invalidation 0x10 + model swap 0x08 + image 0x01. Example: a subtitle-only
            // change leaves 0x02, which fails this test and the 0x1c test but passes 0x1a, so only
            // the subtitle is re-read.
            if (((dirtyFlags & 0x19L) != 0)) {
                    // read data.imageUrl
                    if (data != null) {
                        dataImageUrl = data.getImageUrl();
                    }
                    // Re-registers slot 0 with the holder of the current model. After a model
                    // swap, changes in the old model's holder no longer reach onFieldChange. With
                    // a null model, null is registered.
                    updateLiveDataRegistration(0, dataImageUrl);
                    // read data.imageUrl.get()
                    if (dataImageUrl != null) {
                        dataImageUrlGet = dataImageUrl.getValue();
                    }
            }
            if (((dirtyFlags & 0x1aL) != 0)) {
                    // read data.subtitle
                    if (data != null) {
                        dataSubtitle = data.getSubtitle();
                    }
                    updateLiveDataRegistration(1, dataSubtitle);
                    // read data.subtitle.get()
                    if (dataSubtitle != null) {
                        dataSubtitleGet = dataSubtitle.getValue();
                    }
            }
            if (((dirtyFlags & 0x1cL) != 0)) {
                    // read data.title
                    if (data != null) {
                        dataTitle = data.getTitle();
                    }
                    updateLiveDataRegistration(2, dataTitle);
                    // read data.title.get()
                    if (dataTitle != null) {
                        dataTitleGet = dataTitle.getValue();
                    }
            }
        }
        // Listeners are attached only on full invalidation. A model swap (0x08) keeps them,
        // because onClick reads this.data at tap time.
        if ((dirtyFlags & 0x10L) != 0) {
            this.button.setOnClickListener(primaryClickHandler);
            this.actionIcon.setOnClickListener(iconClickHandler);
        }
        // With a null model or an unset value, null is still passed to the image setter, so
        // clearing the view is left to it.
        if ((dirtyFlags & 0x19L) != 0) {
            ContextUtils.setImageUrl(this.image, dataImageUrlGet);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            BindingAdapters.setText(this.titleView, dataTitleGet);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            BindingAdapters.setText(this.subtitleView, dataSubtitleGet);
        }
    }

    /**
     * Sets the action model bound to this row; may be null.
     *
     * @param model the action model
     */
    @Override
    public final void setModel(ActionViewModel model) {
        this.data = model;
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        // Announces the change under id 51, the same id that setVariable maps to this setter. It
        // then schedules the pass that bit 0x08 drives.
        notifyPropertyChanged(51);
        super.requestRebind();
    }

    /**
     * Reads this.data at tap time, so the model bound when the tap happens is used. A tap while no
     * model is bound does nothing. Both source ids lead to the same performAction call.
     */
    @Override
    public final void onClick(int sourceId) {

        switch(sourceId) {
            case 2: {
                ActionViewModel data = this.data;
                boolean dataJavaLangObjectNull = ((data) != (null));
                if (dataJavaLangObjectNull) {

                    data.performAction();
                }
                break;
            }
            case 1: {
                ActionViewModel data = this.data;
                boolean dataJavaLangObjectNull = ((data) != (null));
                if (dataJavaLangObjectNull) {

                    data.performAction();
                }
                break;
            }
        }
    }

    /**
     * Accepts only variable id 51 and hands it to setModel; a value of another type fails the
     * cast. Other ids return false, so the caller knows this binding does not handle them.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 51) {
            setModel((ActionViewModel) variable);
            return true;
        }
        return false;
    }
}
