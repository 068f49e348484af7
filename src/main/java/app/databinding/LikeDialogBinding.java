/*
 * Binds a like dialog. A message text follows the view model's message value, and the OK and
 * cancel buttons send clicks through numbered ClickListeners back into onClick. Pending work is
 * kept as bits in mDirtyFlags: 0x1 means the message changed, 0x2 means the view model was
 * replaced, and 0x4 means a full refresh. Setters and change callbacks set bits and request a
 * rebind, and executeBindings consumes those bits. OK toggles the like on the view model's item
 * and then dismisses; cancel only dismisses.
 */
package app.databinding;

import android.view.View;
import android.widget.ScrollView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.w_2;

import adapters.BindingAdapters;
import com.nornevan.c98fm.R;
import com.bellavex.model.BaseItem;
import com.bellavex.model.like.LikeManager;
import com.bellavex.viewmodel.activity.choosemarket.DispatchCallback;
import com.renvolia.framework.mvvvm.view.AimButton;
import com.renvolia.framework.mvvvm.view.AimTextView;
import app.like.viewmodel.LikeViewModel;
import listeners.ClickListener;
import logging.Logger;

public final class LikeDialogBinding extends AbstractViewModelBinding implements ClickListener.Listener {

    /**
     * Starts with every bit set, so hasPendingBindings is true even before the constructor's
     * invalidateAll narrows it to 0x4.
     */
    public long mDirtyFlags = -1L;
    // views for binding
    public final AimButton cancelButton;
    public final AimButton okButton;
    public final AimTextView messageText;
    public final ClickListener mCallback8;
    public final ClickListener mCallback9;

    public LikeDialogBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings collects this layout's 4 views into an array indexed by binding slot, and
        // the private constructor consumes that array.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, null));
    }

    private LikeDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(root, bindingComponent);
        // Slot 3 is the cancel button and slot 2 the OK button; both keep the font_semi_bold
        // string as their tag, while the other views' tags are cleared.
        this.cancelButton = (AimButton) bindings[3];
        this.cancelButton.setTag(this.cancelButton.getResources().getString(R.string.font_semi_bold));
        this.okButton = (AimButton) bindings[2];
        this.okButton.setTag(this.okButton.getResources().getString(R.string.font_semi_bold));
        this.messageText = (AimTextView) bindings[1];
        this.messageText.setTag(null);
        ((ScrollView) bindings[0]).setTag(null);
        // Attaching this binding to the root lets the root view be mapped back to this object.
        root.setTag(R.id.dataBinding, this);
        // listeners
        mCallback8 = new ClickListener(this, 2);
        // Source id 2 (mCallback8) is wired to cancel and id 1 (mCallback9) to OK in
        // executeBindings; onClick switches on the same ids, so the two must stay in step.
        mCallback9 = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Only the full-refresh bit is set, so the next executeBindings re-reads the message
            // and reattaches both click listeners.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        switch (localFieldId) {
            case 0:
                // Local field 0 is the message registered by updateLiveDataRegistration in
                // executeBindings.
                return onChangeViewModelMessage((w_2<String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelMessage(w_2<String> viewModelMessage, int fieldId) {
        // Field id 0 signals a whole-value change; setting bit 0x1 and returning true makes the
        // library schedule a rebind.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void setViewModel(final LikeViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        // Id 51 is the same variable id that setVariable accepts.
        notifyPropertyChanged(51);
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // The flags are copied and cleared under the lock, so a change that arrives mid-bind
            // sets fresh bits and triggers another pass instead of being lost.
            mDirtyFlags = 0L;
        }
        String viewModelMessageGet = null;
        LikeViewModel viewModel = this.viewModel;

        // Any of the three bits causes the message to be re-read. For example, after setViewModel
        // the flags are 0x2, and 0x2 & 0x7 is nonzero, so the registration moves to the new
        // model's message and its value is shown. With a null model, the registration is dropped
        // and the text is set to null.
        if ((dirtyFlags & 0x7L) != 0L) {
            w_2<String> viewModelMessage = null;
            if (viewModel != null) {
                // read viewModel.message
                viewModelMessage = viewModel.message;
            }
            updateLiveDataRegistration(0, viewModelMessage);

            if (viewModelMessage != null) {
                // read viewModel.message.get()
                viewModelMessageGet = viewModelMessage.getValue();
            }
        }
        // The listeners never change, so they are attached only on a full refresh.
        if ((dirtyFlags & 0x4L) != 0L) {
            this.cancelButton.setOnClickListener(mCallback8);
            this.okButton.setOnClickListener(mCallback9);
        }
        if ((dirtyFlags & 0x7L) != 0L) {
            BindingAdapters.setText(this.messageText, viewModelMessageGet);
        }
    }

    @Override
    public final void onClick(int sourceId) {
        // localize variables for thread safety
        LikeViewModel viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        switch (sourceId) {
            case 1: {
                // Each branch reads the model once into a local and skips all work when it is
                // null, so a click before setViewModel does nothing.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    Logger.log(viewModel, "onOk()");
                    BaseItem viewModelItem = viewModel.item;
                    if (viewModelItem != null) {
                        // The like toggle starts before the dismiss and only when an item is
                        // present; the dismiss still happens without an item.
                        LikeManager.INSTANCE.likeUnlike(viewModelItem, new DispatchCallback(viewModel, 3));
                    }
                    LikeViewModel.Listener viewModelListener = viewModel.view;
                    if (viewModelListener != null) {
                        viewModelListener.dismiss();
                    }
                }
                break;
            }
            case 2: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    Logger.log(viewModel, "onCancel()");
                    LikeViewModel.Listener viewModelListener = viewModel.view;
                    if (viewModelListener != null) {
                        viewModelListener.dismiss();
                    }
                }
                break;
            }
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any other id returns false; a value of the wrong type for id 51 fails the cast.
        if (variableId == 51) {
            setViewModel((LikeViewModel) variable);
            return true;
        }
        return false;
    }
}
