/*
 * Binds a row of three contact buttons (email, Twitter, WhatsApp) to a ContactViewModel. Each
 * button's visibility follows one of the model's Boolean LiveData values. Each click sends a
 * contact analytics event and then calls the matching method on the model's actions object.
 * setModel and invalidateAll set bits in mDirtyFlags and request a rebind, and executeBindings
 * consumes and clears those bits. Clicks are routed through three ClickListener instances, and
 * _internalCallbackOnClick switches on their ids 1, 2 and 3.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.nornevan.c98fm.R;
import com.bellavex.model.analytics.BellaVexAnalytics;
import com.bellavex.model.schedules.ScheduleRepo;
import com.renvolia.framework.analytics.Analytics;
import com.renvolia.framework.base.analytics.AIMAnalyticEvent;
import com.renvolia.framework.mvvvm.view.AimTextView;
import contact.ContactViewModel;
import listeners.ClickListener;
import app.base.BaseViewModel;

public final class ContactButtonsBinding extends SingleViewModelBinding implements ClickListener.ClickHandler {

    /**
     * Bit 0x1 marks a model change and 0x2 a full rebind. Starting at -1 keeps hasPendingBindings
     * true until the constructor's invalidateAll replaces the value with 0x2.
     */
    public long mDirtyFlags = -1L;

    public final AimTextView emailButton;

    public final AimTextView twitterButton;

    public final AimTextView whatsappButton;

    public final ClickListener emailListener;

    public final ClickListener whatsappListener;

    public final ClickListener twitterListener;

    public ContactButtonsBinding(DataBindingComponent bindingComponent, View root) {
        // Four slots are mapped: index 0 is the root LinearLayout, followed by the email, Twitter
        // and WhatsApp buttons in that order, matching the casts in the private constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, null));
    }

    private ContactButtonsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(root, bindingComponent);
        ((LinearLayout) bindings[0]).setTag(null);
        this.emailButton = (AimTextView) bindings[1];
        this.emailButton.setTag(null);
        this.twitterButton = (AimTextView) bindings[2];
        this.twitterButton.setTag(null);
        this.whatsappButton = (AimTextView) bindings[3];
        this.whatsappButton.setTag(null);
        // Storing this binding under the dataBinding tag lets the library find it again from the
        // root view.
        root.setTag(R.id.dataBinding, this);
        // These ids come back as sourceId in _internalCallbackOnClick (1 email, 2 Twitter, 3
        // WhatsApp), so changing one means changing the matching case there.
        this.emailListener = new ClickListener(this, 1);
        this.whatsappListener = new ClickListener(this, 3);
        this.twitterListener = new ClickListener(this, 2);
        // This sets only bit 0x2, so the first executeBindings attaches the click listeners while
        // the visibilities wait for setModel's 0x1 bit.
        invalidateAll();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // The mask is assigned rather than ORed, so a pending 0x1 from setModel is replaced by
            // 0x2.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * No LiveData is registered, so visibilities are read only when the model is set; later
     * changes to the model's LiveData values do not reach the buttons through this method.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void setModel(ContactViewModel Model) {
        this.model = Model;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers are notified under id 51, the same id setVariable accepts for the model.
        notifyPropertyChanged(51);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // Copying and clearing the flags under the lock means bits set by another thread during
        // this pass are kept for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        if ((dirtyFlags & 0x2L) != 0L) {
            this.emailButton.setOnClickListener(this.emailListener);
            this.twitterButton.setOnClickListener(this.twitterListener);
            this.whatsappButton.setOnClickListener(this.whatsappListener);
        }
        // Boolean.TRUE.equals treats a null LiveData value as false, so a button with no value yet
        // is GONE. With a null model the visibilities are left as they were.
        if ((dirtyFlags & 0x1L) != 0L && this.model != null) {
            this.emailButton.setVisibility(Boolean.TRUE.equals(this.model.getHasText().getValue()) ? View.VISIBLE : View.GONE);
            this.twitterButton.setVisibility(Boolean.TRUE.equals(this.model.getHasTwitter().getValue()) ? View.VISIBLE : View.GONE);
            this.whatsappButton.setVisibility(Boolean.TRUE.equals(this.model.getHasWhatsapp().getValue()) ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId) {
        switch (sourceId) {
            // The event is sent whenever a model is set, even if model.actions is null and nothing
            // opens. In all three cases the stream type is "Primary", and the show name is read
            // from the schedule singleton at click time.
            case 1: {
                ContactViewModel model = this.model;
                if (model != null) {
                    Analytics analytics = Analytics.INSTANCE;
                    AIMAnalyticEvent event = analytics.newEvent(BellaVexAnalytics.Event.CONTACT_THE_SHOW, null);
                    event.putPlaceHolderValue(BellaVexAnalytics.PlaceHolder.STREAM_TYPE, "Primary");
                    event.putPlaceHolderValue(BellaVexAnalytics.PlaceHolder.CONTACT_TYPE, "Email");
                    event.putPlaceHolderValue(BellaVexAnalytics.PlaceHolder.ONAIR_SHOW_NAME, ScheduleRepo.INSTANCE.getOnairShowName());
                    analytics.sendEvent(event);
                    ContactViewModel.ContactActions modelActions = model.actions;
                    if (modelActions != null) {
                        modelActions.openEmail();
                    }
                }
                break;
            }
            // This case follows the same sequence as the email case, with contact type "Whatsapp"
            // and a call to openWhatsapp.
            case 3: {
                ContactViewModel model = this.model;
                if (model != null) {
                    Analytics analytics = Analytics.INSTANCE;
                    AIMAnalyticEvent event = analytics.newEvent(BellaVexAnalytics.Event.CONTACT_THE_SHOW, null);
                    event.putPlaceHolderValue(BellaVexAnalytics.PlaceHolder.STREAM_TYPE, "Primary");
                    event.putPlaceHolderValue(BellaVexAnalytics.PlaceHolder.CONTACT_TYPE, "Whatsapp");
                    event.putPlaceHolderValue(BellaVexAnalytics.PlaceHolder.ONAIR_SHOW_NAME, ScheduleRepo.INSTANCE.getOnairShowName());
                    analytics.sendEvent(event);
                    ContactViewModel.ContactActions modelActions = model.actions;
                    if (modelActions != null) {
                        modelActions.openWhatsapp();
                    }
                }
                break;
            }
            // This case follows the same sequence, with contact type "Twitter" and a call to
            // openTwitter.
            case 2: {
                ContactViewModel model = this.model;
                if (model != null) {
                    Analytics analytics = Analytics.INSTANCE;
                    AIMAnalyticEvent event = analytics.newEvent(BellaVexAnalytics.Event.CONTACT_THE_SHOW, null);
                    event.putPlaceHolderValue(BellaVexAnalytics.PlaceHolder.STREAM_TYPE, "Primary");
                    event.putPlaceHolderValue(BellaVexAnalytics.PlaceHolder.CONTACT_TYPE, "Twitter");
                    event.putPlaceHolderValue(BellaVexAnalytics.PlaceHolder.ONAIR_SHOW_NAME, ScheduleRepo.INSTANCE.getOnairShowName());
                    analytics.sendEvent(event);
                    ContactViewModel.ContactActions modelActions = model.actions;
                    if (modelActions != null) {
                        modelActions.openTwitter();
                    }
                }
                break;
            }
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any other id returns false, which tells the caller the variable was not handled; an
        // id-51 value of another type fails the cast.
        if (variableId == 51) {
            setModel((ContactViewModel) variable);
            return true;
        }
        return false;
    }
}
