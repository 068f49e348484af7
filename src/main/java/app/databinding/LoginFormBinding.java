/*
 * Two-way binds a login form made of an input field, a submit button, a clickable subtitle and a
 * terms text with links, all driven by a LoginFormViewModel. The view model is observed through
 * slot 0, and each property notification sets its own dirtyFlags bit, so executeBindings updates
 * only the views that depend on it. Text typed into the field flows back into the view model's
 * input through textWatcher. The two click listeners route through handleClick by id. The
 * constructor ends with invalidateAll so the first pass attaches the listeners and fills every
 * view.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;

import com.nornevan.c98fm.R;
import com.renvolia.framework.mvvvm.view.AIMLinkTextView;
import com.renvolia.framework.mvvvm.view.AIMLinkTextViewKt;
import com.renvolia.framework.mvvvm.view.AimButton;
import com.renvolia.framework.mvvvm.view.AimTextView;

import adapters.BindingAdapters;
import app.auth.fragments.LoginNavigator;
import listeners.ClickListener;
import listeners.ClickListener.ClickHandler;
import app.auth.login.LoginFormViewModel;
import validation.ValidationBindingAdapters;

import java.util.List;

public final class LoginFormBinding extends SingleItemBinding implements ClickHandler {
    /**
     * Bits: 0x1 view model replaced or all properties changed, 0x2 field 41, 0x4 field 42, 0x8
     * field 48, 0x10 field 47, 0x20 full invalidation.
     */
    public long dirtyFlags;
    public final FrameLayout rootLayout;
    public final EditText inputField;
    public final AimButton submitButton;
    public final AimTextView subtitleText;
    public final AIMLinkTextView termsLinkText;
    /**
     * Created in the constructor and attached to inputField on the first full pass.
     */
    public final InverseBindingListener textWatcher;
    public final ClickListener submitClickListener;
    public final ClickListener subtitleClickListener;


    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return this.setRootViewModel(((LoginFormViewModel) object), fieldId);
            default:
                return false;
        }
    }

    @Override
    public void setViewModel(LoginFormViewModel viewModel) {
        // Registering on slot 0 routes the view model's property notifications to onFieldChange,
        // which maps them to bits.
        this.updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }

        notifyPropertyChanged(51);
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        LoginFormViewModel viewModel = this.viewModel;
        List<String> linkUrls;
        List<String> linkLabels;
        String error;
        String input;
        // 0x3F covers all six bits, so values are read only when something changed; each value
        // then has its own narrower mask.
        if ((0x3FL & flags) != 0L) {
            if ((flags & 0x39L) != 0L && viewModel != null) {
                linkUrls = viewModel.linkTerms;
                linkLabels = viewModel.linkTitles;
            } else {
                linkUrls = null;
                linkLabels = null;
            }

            // Example: a field 42 notification gives flags 0x4. Because 0x25 matches, the error is
            // read and set; 0x23 does not match, so input stays null and the field's text is left
            // alone.
            error = (flags & 0x25L) != 0L && viewModel != null ? viewModel.getErrorMessage() : null;
            input = (flags & 0x23L) != 0L && viewModel != null ? viewModel.input : null;
        } else {
            linkUrls = null;
            input = null;
            linkLabels = null;
            error = null;
        }

        if ((flags & 0x23L) != 0L) {
            // Runs on field 41 (bit 0x2), a new view model or a full pass.
            BindingAdapters.setText(this.inputField, input);
        }

        if ((flags & 0x21L) != 0L) {
            // Rebinds validation only for a new view model or a full pass; property notifications
            // alone do not reach it.
            ValidationBindingAdapters.bindValidation(this.inputField, viewModel);
        }

        if ((flags & 0x25L) != 0L) {
            this.inputField.setError(error);
        }

        // Bit 0x20 is only set by a full invalidation, so listeners are attached once.
        if ((flags & 0x20L) != 0L) {
            BindingAdapters.setTextWatcher(this.inputField, null, this.textWatcher);
            this.submitButton.setOnClickListener(this.submitClickListener);
            this.subtitleText.setOnClickListener(this.subtitleClickListener);
        }

        // Fields 47 and 48 (bits 0x10 and 0x8), a new view model or a full pass relink the terms
        // text together with the login terms string resource.
        if ((flags & 0x39L) != 0L) {
            AIMLinkTextView linkTextView = this.termsLinkText;

            AIMLinkTextViewKt.linkifyText(linkTextView, linkUrls, linkLabels, linkTextView.getResources().getString(R.string.login_terms_and_privacy));
        }
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, and 0x20 alone falls inside every mask in executeBindings,
            // so one full pass refreshes all views.
            this.dirtyFlags = 0x20L;
        }

        requestRebind();
    }

    private boolean setRootViewModel(LoginFormViewModel item, int fieldId) {
        boolean changed = false;
        // Field ids other than 0, 41, 42, 47 and 48 return false and schedule nothing.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x01L;
            }

            changed = true;
        } else if (fieldId == 41) {
            synchronized (this) {
                this.dirtyFlags |= 0x02L;
            }
            changed = true;
        } else if (fieldId == 42) {
            synchronized (this) {
                this.dirtyFlags |= 0x04L;
            }
            changed = true;
        } else if (fieldId == 48) {
            synchronized (this) {
                this.dirtyFlags |= 0x08L;
            }
            changed = true;
        } else if (fieldId == 47) {
            synchronized (this) {
                this.dirtyFlags |= 0x10L;
            }
            changed = true;
        }

        return changed;
    }

    @Override
    public void handleClick(int id) {
        switch (id) {
            // Id 1 belongs to submitClickListener; the null check makes a click before
            // setViewModel do nothing.
            case 1:
                LoginFormViewModel loginViewModel = this.viewModel;
                boolean hasLoginViewModel = false;
                if (loginViewModel != null) {
                    hasLoginViewModel = true;
                }

                if (hasLoginViewModel) {
                    loginViewModel.submit();
                }
                break;
            case 2:
                LoginFormViewModel controller = this.viewModel;
                boolean hasController = false;
                if (controller != null) {
                    hasController = true;
                }

                if (hasController) {
                    // listener is read at click time and cast to LoginNavigator; a null listener
                    // makes the click do nothing.
                    Object action = controller.listener;
                    if (action != null) {
                        ((LoginNavigator) action).onSubtitleClicked();
                    }
                }
        }

    }

    public LoginFormBinding(DataBindingComponent bindingComponent, View root) {
        // Five slots, indexed 0 to 4, with no included layouts and no id map.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, null));
    }

    private LoginFormBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(root, bindingComponent);
        // When the field changes, reads its text and writes it straight into viewModel.input; does
        // nothing while no view model is set.
        this.textWatcher = new InverseBindingListener() {
            public final void onChange() {
                String text = BindingAdapters.getText(LoginFormBinding.this.inputField);
                LoginFormViewModel currentViewModel = LoginFormBinding.this.viewModel;
                boolean hasViewModel = false;
                if (currentViewModel != null) {
                    hasViewModel = true;
                }

                if (hasViewModel) {
                    currentViewModel.input = text;
                }
            }
        };
        // Overwritten by invalidateAll at the end of the constructor.
        this.dirtyFlags = -1L;

        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.inputField = (EditText) bindings[1];
        this.inputField.setTag(null);
        this.submitButton = (AimButton) bindings[2];
        this.submitButton.setTag(null);
        this.subtitleText = (AimTextView) bindings[3];
        this.subtitleText.setTag(null);
        this.termsLinkText = (AIMLinkTextView) bindings[4];
        this.termsLinkText.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // The ids 1 and 2 given here select the branch taken in handleClick.
        this.submitClickListener = new ClickListener((ClickHandler) this, 1);
        this.subtitleClickListener = new ClickListener((ClickHandler) this, 2);
        this.invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 51) {
            setViewModel((LoginFormViewModel) variable);
            return true;
        }
        return false;
    }
}
