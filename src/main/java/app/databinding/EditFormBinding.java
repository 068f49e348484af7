/*
 * Binds a SignUpFormModel to five text fields and a submit button, in both directions. Model
 * change notices arrive through onFieldChange, which maps each property id to one bit in
 * dirtyFlags. executeBindings then takes and clears those bits under the lock and pushes only the
 * values whose bits are set. Edits in the fields flow back through the five InverseBindingListener
 * inner classes, which write each field's text into the model. A submit click lands in onClick,
 * which hands the model's user to its listener only when the model reports itself valid.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import adapters.BindingAdapters;
import app.auth.model.SignUpFormModel;
import app.auth.model2.User2;
import com.nornevan.c98fm.R;
import com.renvolia.framework.mvvvm.view.AimButton;
import listeners.ClickListener;
import app.auth.model.BaseFormModel;
import userform.UserFormModel;
import validation.ValidationBindingAdapters;

public final class EditFormBinding extends FormBaseBinding implements ClickListener.ClickHandler {

    /**
     * Routes submit-button clicks back to onClick; it is attached in executeBindings only on a
     * full rebind (bit 1024).
     */
    public final ClickListener clickListener;
    /**
     * Pending-update bits, guarded by synchronizing on this binding: bits 1 to 512 each mark one
     * model property, and 1024 means rebind everything, including watchers and the click listener.
     */
    public long dirtyFlags;
    /**
     * One inverse listener per input field; each is registered once as a text watcher and copies
     * its field's text into the current model.
     */
    public final NameTextWatcher nameWatcher = new NameTextWatcher();

    public final TitleTextWatcher titleWatcher = new TitleTextWatcher();

    public final EmailTextWatcher emailWatcher = new EmailTextWatcher();

    public final PhoneTextWatcher phoneWatcher = new PhoneTextWatcher();

    public final PasswordTextWatcher passwordWatcher = new PasswordTextWatcher();
    public final FrameLayout container;
    public final AimButton submitButton;

    public EditFormBinding(DataBindingComponent bindingComponent, View view) {
        // mapBindings finds the seven bound views of the layout, indices 0 to 6, with no included
        // layouts or extra view ids.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 7, null, null));
    }

    // The bound views are looked up once and then handed to the real constructor.
    private EditFormBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, (EditText) bindings[1],
                (AppCompatEditText) bindings[5],
                (EditText) bindings[2],
                (EditText) bindings[3],
                (EditText) bindings[4]);
        // Starts with every bit set, so a pending check before the first bind reports work;
        // invalidateAll below narrows it to 1024.
        this.dirtyFlags = -1;

        // Tags left by inflation are cleared once the views are held in fields.
        this.nameInput.setTag(null);
        this.titleInput.setTag(null);
        this.emailInput.setTag(null);
        this.phoneInput.setTag(null);
        this.passwordInput.setTag(null);
        this.container = (FrameLayout) bindings[0];
        this.container.setTag(null);
        this.submitButton = (AimButton) bindings[6];
        this.submitButton.setTag(null);
        // Stores this binding on the root view so the library can find it again from the view.
        view.setTag(R.id.dataBinding, this);
        this.clickListener = new ClickListener(this, 1);
        // Schedules the first full bind, which is when the watchers and the click listener get
        // attached.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Replaces the pending bits rather than adding to them; 1024 alone passes every mask
            // test in executeBindings, because every mask there includes 1024.
            this.dirtyFlags = 1024;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // True while any bit is pending, including the full-rebind bit set by invalidateAll.
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0, the model registered in setViewModel, is observed; changes on other slots
        // are ignored.
        if (localFieldId != 0) {
            return false;
        }
        return onChangeViewModel((SignUpFormModel) object, fieldId);
    }

    /**
     * Turns a model property id into its dirty bit: 0 to 1, 16 to 2, 21 to 4, 22 to 8, 29 to 16,
     * 30 to 32, 41 to 64, 42 to 128, 7 to 256 and 8 to 512. Returning true lets the base class
     * request a rebind; an unknown id returns false and schedules nothing.
     */
    private boolean onChangeViewModel(SignUpFormModel model, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1L;
            }
            return true;
        }
        if (fieldId == 16) {
            synchronized (this) {
                this.dirtyFlags |= 2L;
            }
            return true;
        }
        if (fieldId == 21) {
            synchronized (this) {
                this.dirtyFlags |= 4L;
            }
            return true;
        }
        if (fieldId == 22) {
            synchronized (this) {
                this.dirtyFlags |= 8L;
            }
            return true;
        }
        if (fieldId == 29) {
            synchronized (this) {
                this.dirtyFlags |= 16L;
            }
            return true;
        }
        if (fieldId == 30) {
            synchronized (this) {
                this.dirtyFlags |= 32L;
            }
            return true;
        }
        if (fieldId == 41) {
            synchronized (this) {
                this.dirtyFlags |= 64L;
            }
            return true;
        }
        if (fieldId == 42) {
            synchronized (this) {
                this.dirtyFlags |= 128L;
            }
            return true;
        }
        if (fieldId == 7) {
            synchronized (this) {
                this.dirtyFlags |= 256L;
            }
            return true;
        }
        if (fieldId != 8) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 512L;
        }
        return true;
    }


    @Override
    public final void setViewModel(SignUpFormModel model) {
        // Registers the new model in observed slot 0 before storing it, so its property changes
        // reach onFieldChange. Bit 1 then makes every model-derived value be re-read, since every
        // property mask in executeBindings includes bit 1.
        updateRegistration(0, model);
        this.viewModel = model;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        // Notifies observers of this binding that variable id 51 changed, the same id setVariable
        // accepts.
        notifyPropertyChanged(51);
        super.requestRebind();
    }

    @Override
    public final void onClick(int index) {
        // The model is read once; with no model a click does nothing.
        SignUpFormModel model = this.viewModel;
        if ((model != null ? 1 : 0) != 0) {
            // Submission needs isValid to pass; updateUser runs before model.user is read, so the
            // listener gets the user as updateUser left it.
            if (model.isValid()) {
                model.updateUser();
                User2 user = model.user;
                // The listener must be a UserFormModel.Callback, since it is cast to that type
                // before onSubmit.
                BaseFormModel.Listener listener = model.listener;
                if (listener != null) {
                    ((UserFormModel.Callback) listener).onSubmit(user);
                }
            }
        }
    }

    @Override
    public final void executeBindings() {
        long dirty;
        synchronized (this) {
            // Copying and clearing under the lock means changes arriving during binding set bits
            // for the next pass instead of being lost.
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        SignUpFormModel model = this.viewModel;
        String confirmPassword = null;
        String newPassword = null;
        String phone = null;
        String confirmPasswordError = null;
        String email = null;
        String emailError = null;
        String phoneError = null;
        String passwordError = null;
        String password = null;
        // 2047 covers all eleven bits, and each getter runs only if its own mask matches. Example:
        // field id 16 sets bit 2, so dirty is 2 and only masks containing 2, here 1027 = 1024+2+1,
        // fire, reading getNewPassword alone.
        if ((2047 & dirty) != 0) {
            if ((dirty & 1281) != 0) {
                confirmPassword = model != null ? model.getConfirmPassword() : null;
            }
            if ((dirty & 1027) != 0) {
                newPassword = model != null ? model.getNewPassword() : null;
            }
            if ((dirty & 1041) != 0) {
                // phoneInput is filled from model.lastName (bit 16, field id 29), and emailInput
                // below from model.firstName (bit 4, field id 21).
                phone = model != null ? model.lastName : null;
            }
            if ((dirty & 1537) != 0) {
                confirmPasswordError = model != null ? model.getConfirmPasswordError() : null;
            }
            if ((1029 & dirty) != 0) {
                email = model != null ? model.firstName : null;
            }
            if ((1033 & dirty) != 0) {
                emailError = model != null ? model.firstNameError : null;
            }
            if ((1057 & dirty) != 0) {
                phoneError = model != null ? model.lastNameError : null;
            }
            if ((1153 & dirty) != 0) {
                passwordError = model != null ? model.passwordError : null;
            }
            if ((dirty & 1089) != 0) {
                if (model != null) {
                    password = model.password;
                }
            }
        }
        if ((1027 & dirty) != 0) {
            // nameInput shows the model's new password; this and each setText below run only when
            // that value's bit, bit 1 or bit 1024 is set.
            BindingAdapters.setText(this.nameInput, newPassword);
        }
        if ((dirty & 1025) != 0) {
            // Validation is rebound on three fields only when the model itself was replaced (bit
            // 1) or on a full rebind.
            ValidationBindingAdapters.bindValidation(this.nameInput, model);
            ValidationBindingAdapters.bindValidation(this.titleInput, model);
            ValidationBindingAdapters.bindValidation(this.passwordInput, model);
        }
        // Watchers and the click listener are attached only on the full rebind from invalidateAll,
        // not on every property change.
        if ((dirty & 1024) != 0) {
            BindingAdapters.setTextWatcher(this.nameInput, null, this.nameWatcher);
            BindingAdapters.setTextWatcher(this.titleInput, null, this.titleWatcher);
            BindingAdapters.setTextWatcher(this.emailInput, null, this.emailWatcher);
            BindingAdapters.setTextWatcher(this.phoneInput, null, this.phoneWatcher);
            BindingAdapters.setTextWatcher(this.passwordInput, null, this.passwordWatcher);
            this.submitButton.setOnClickListener(this.clickListener);
        }
        if ((dirty & 1281) != 0) {
            BindingAdapters.setText(this.titleInput, confirmPassword);
        }
        if ((dirty & 1537) != 0) {
            // Passing null clears the field's error, which is also what happens when there is no
            // model.
            this.titleInput.setError(confirmPasswordError);
        }
        if ((dirty & 1029) != 0) {
            BindingAdapters.setText(this.emailInput, email);
        }
        if ((dirty & 1033) != 0) {
            this.emailInput.setError(emailError);
        }
        if ((dirty & 1041) != 0) {
            BindingAdapters.setText(this.phoneInput, phone);
        }
        if ((dirty & 1057) != 0) {
            this.phoneInput.setError(phoneError);
        }
        if ((dirty & 1089) != 0) {
            BindingAdapters.setText(this.passwordInput, password);
        }
        if ((dirty & 1153) != 0) {
            this.passwordInput.setError(passwordError);
        }
    }

    /**
     * Copies nameInput's text into the model through setNewPassword; does nothing while no model
     * is set.
     */
    private final class NameTextWatcher implements InverseBindingListener {
        @Override
        public void onChange() {
            final EditFormBinding editFormBinding = EditFormBinding.this;
            String text = BindingAdapters.getText(editFormBinding.nameInput);
            SignUpFormModel model = editFormBinding.viewModel;
            if ((model != null ? 1 : 0) != 0) {
                model.setNewPassword(text);
            }
        }
    }

    /**
     * Writes passwordInput's text straight into model.password, a plain field assignment with no
     * setter call.
     */
    private final class PasswordTextWatcher implements InverseBindingListener {
        @Override
        public void onChange() {
            final EditFormBinding editFormBinding = EditFormBinding.this;
            String text = BindingAdapters.getText(editFormBinding.passwordInput);
            SignUpFormModel model = editFormBinding.viewModel;
            if ((model != null ? 1 : 0) != 0) {
                model.password = text;
            }
        }
    }

    /**
     * Writes emailInput's text into model.firstName, the same field executeBindings shows in
     * emailInput.
     */
    private final class EmailTextWatcher implements InverseBindingListener {
        @Override
        public void onChange() {
            final EditFormBinding editFormBinding = EditFormBinding.this;
            String text = BindingAdapters.getText(editFormBinding.emailInput);
            SignUpFormModel model = editFormBinding.viewModel;
            if ((model != null ? 1 : 0) != 0) {
                model.firstName = text;
            }
        }
    }

    /**
     * Writes phoneInput's text into model.lastName, the value executeBindings shows in phoneInput.
     */
    private final class PhoneTextWatcher implements InverseBindingListener {
        @Override
        public void onChange() {
            final EditFormBinding editFormBinding = EditFormBinding.this;
            String text = BindingAdapters.getText(editFormBinding.phoneInput);
            SignUpFormModel model = editFormBinding.viewModel;
            if ((model != null ? 1 : 0) != 0) {
                model.lastName = text;
            }
        }
    }

    /**
     * Passes titleInput's text to setConfirmPassword; titleInput is filled from
     * getConfirmPassword.
     */
    private final class TitleTextWatcher implements InverseBindingListener {
        @Override
        public void onChange() {
            final EditFormBinding editFormBinding = EditFormBinding.this;
            String text = BindingAdapters.getText(editFormBinding.titleInput);
            SignUpFormModel model = editFormBinding.viewModel;
            if ((model != null ? 1 : 0) != 0) {
                model.setConfirmPassword(text);
            }
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only id 51 is handled and it must carry a SignUpFormModel or the cast fails; any other
        // id returns false with no change.
        if (variableId == 51) {
            setViewModel((SignUpFormModel) variable);
            return true;
        }
        return false;
    }
}
