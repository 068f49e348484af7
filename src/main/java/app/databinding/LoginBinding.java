/*
 * Binds a password entry form to a ForgotPasswordViewModel. The view model drives the field's
 * text, validation and error message, the submit button's click and the linked terms text, and
 * edits flow back into the view model's inputValue. The view model is observed as local field 0,
 * and each property change it reports sets a bit in mDirtyFlags and requests a rebind.
 * executeBindings reads and clears the flags, fetches only the fields the set bits need and
 * applies them to the views.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import adapters.BindingAdapters;
import validation.ValidationBindingAdapters;
import app.auth.viewmodel.ForgotPasswordViewModel;
import com.nornevan.c98fm.R;
import com.renvolia.framework.mvvvm.view.AIMLinkTextView;
import com.renvolia.framework.mvvvm.view.AimButton;
import com.renvolia.framework.mvvvm.view.AIMLinkTextViewKt;

import java.util.List;

import listeners.ClickListener;

public final class LoginBinding extends ReversedItemBinding implements ClickListener.ClickHandler {
    /**
     * Bits: 0x1 view model replaced or fully changed, 0x2 field 13, 0x4 field 14, 0x8 field 48,
     * 0x10 field 47, 0x20 full invalidation.
     */
    public long mDirtyFlags;
    public final FrameLayout mboundView0;
    public final AimButton mboundView2;
    public final ClickListener mboundView2androidViewViewOnClickListener;
    public final AppCompatEditText recPassword;
    /**
     * Reverse binding: each text change copies the field's text straight into inputValue by plain
     * assignment. No field 13 change is raised from here, so the text is not pushed back into the
     * field.
     */
    public final InverseBindingListener recPasswordandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public final void onChange() {
            String text = BindingAdapters.getText(recPassword);
            ForgotPasswordViewModel viewModel = LoginBinding.this.mViewModel;
            // With no view model, the typed text is dropped.
            if ((viewModel) != null) {
                viewModel.inputValue = text;
            }
        }
    };
    public final AIMLinkTextView txtTerms;

    public LoginBinding(DataBindingComponent bindingComponent, View root) {
        // No includes or id-only views are given, so mapBindings fills only the four tagged views
        // at slots 0 to 3.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, null));
    }

    private LoginBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(root, bindingComponent);
        mDirtyFlags = -1;
        mboundView0 = (FrameLayout) bindings[0];
        mboundView0.setTag(null);
        recPassword = (AppCompatEditText) bindings[1];
        recPassword.setTag(null);
        mboundView2 = (AimButton) bindings[2];
        mboundView2.setTag(null);
        txtTerms = (AIMLinkTextView) bindings[3];
        txtTerms.setTag(null);
        root.setTag(R.id.dataBinding, this);
        mboundView2androidViewViewOnClickListener = new ClickListener(this, 1);
        invalidateAll();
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
            // 0x20 is the full-invalidation bit. Every mask in executeBindings includes it, so all
            // views are refreshed and the watcher and click listener are attached.
            mDirtyFlags = 32;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the registered view model, is observed.
        if (localFieldId != 0) {
            return false;
        }
        return onChangeViewModel((ForgotPasswordViewModel) object, fieldId);
    }

    /**
     * Field id 0 marks the whole view model (0x1). The other ids map to single bits read by
     * executeBindings: 13 to inputValue, 14 to inputError, and 47 and 48 to the terms links. Any
     * other id returns false.
     */
    private boolean onChangeViewModel(ForgotPasswordViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 13) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        } else if (fieldId == 14) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        } else if (fieldId == 48) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        } else if (fieldId == 47) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void setViewModel(ForgotPasswordViewModel viewModel) {
        // updateRegistration moves the observer from the old view model to this one, so only the
        // current view model's property changes reach onFieldChange.
        updateRegistration(0, viewModel);
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(51);
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        List<String> linkTerms;
        String inputError;
        String inputValue;
        List<String> linkTitles;
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ForgotPasswordViewModel viewModel = this.mViewModel;
        // 0x3f covers every bit. Inside, a branch whose mask is unset leaves its local null, and
        // that local is then not applied below.
        if (((dirtyFlags & 0x3f) != 0)) {

            // The links need bit 0x1, 0x8, 0x10 or 0x20. For example, a field 47 change sets 0x10,
            // 0x10 & 0x39 is nonzero, so both lists are reread and the terms text is linkified
            // again.
            if (((dirtyFlags & 0x39) != 0)) {
                if ((viewModel != null)) {
                    linkTerms = viewModel.linkTerms;
                    linkTitles = viewModel.linkTitles;
                } else {
                    linkTerms = null;
                    linkTitles = null;
                }
            } else {
                linkTerms = null;
                linkTitles = null;
            }
            // The text needs bit 0x1, 0x2 or 0x20.
            if (((dirtyFlags & 0x23) != 0)) {
                if ((viewModel != null)) {
                    inputValue = viewModel.inputValue;
                } else {
                    inputValue = null;
                }
            } else {
                inputValue = null;
            }
            // The error needs bit 0x1, 0x4 or 0x20.
            if (((dirtyFlags & 0x25) != 0)) {
                if ((viewModel != null)) {
                    inputError = viewModel.inputError;
                } else {
                    inputError = null;
                }
            } else {
                inputError = null;
            }
        } else {
            linkTerms = null;
            inputError = null;
            linkTitles = null;
            inputValue = null;
        }
        if (((dirtyFlags & 0x23) != 0)) {
            BindingAdapters.setText(this.recPassword, inputValue);
        }
        if (((dirtyFlags & 0x21) != 0)) {
            // Validation runs again only when the view model is replaced or on full invalidation
            // (mask 0x21), not on inputValue or inputError changes.
            ValidationBindingAdapters.validate(this.recPassword, viewModel);
        }
        if (((dirtyFlags & 0x25) != 0)) {
            // A null inputError, including when there is no view model, is passed to setError as
            // is.
            this.recPassword.setError(inputError);
        }
        if (((dirtyFlags & 0x20) != 0)) {
            // The watcher and click listener are bound only on full invalidation, so they are
            // attached once per invalidateAll rather than on every pass.
            BindingAdapters.bindTextWatcher(this.recPassword, null
                    , recPasswordandroidTextAttrChanged);
            this.mboundView2.setOnClickListener(mboundView2androidViewViewOnClickListener);
        }
        if (((dirtyFlags & 0x39) != 0)) {
            // linkifyText gets both lists together with the login_terms_and_privacy string read
            // from txtTerms's resources.
            AIMLinkTextViewKt.linkifyText(this.txtTerms, linkTerms, linkTitles, this.txtTerms.getResources().getString(R.string.login_terms_and_privacy));
        }
    }

    @Override
    public final void onClick(int sourceId) {
        ForgotPasswordViewModel viewModel = LoginBinding.this.mViewModel;

        if ((viewModel) != null) {
            // sourceId is ignored, and a click with no view model does nothing.
            viewModel.onSubmitClicked();
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 51) {
            setViewModel((ForgotPasswordViewModel) variable);
            return true;
        }
        return false;
    }
}
