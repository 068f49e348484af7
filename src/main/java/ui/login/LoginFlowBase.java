/*
 * Base for login-screen activities that moves between the account-creation, password and
 * final-step screens. Each open method first calls its abstract clear hook on the subclass and
 * then navigates, so the subclass resets its state before the screen changes.
 */
package ui.login;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import app.auth.model2.User2;
import app.login.LoginPresenter;

import com.bellavex.view.activity.login.account.ATAccountCreateActivity;
import com.bellavex.view.activity.login.almostdone.ATAlmostDoneActivity;
import com.bellavex.view.activity.login.password.ATPasswordActivity;

import mvvm.BaseMvvmActivity;

public abstract class LoginFlowBase<T extends LoginPresenter, Z, B extends ViewDataBinding> extends BaseMvvmActivity<T, Z, B> {

    public final void openAccountCreate(final @NonNull String email) {
        clearAccountState();
        navigateTo(ATAccountCreateActivity.class);
    }

    /**
     * Runs just before navigation to the account-creation screen starts.
     */
    public abstract void clearAccountState();

    public final void openPassword(final @NonNull String email) {
        clearPasswordState();
        navigateTo(ATPasswordActivity.class);
    }

    /**
     * Runs just before navigation to the password screen starts.
     */
    public abstract void clearPasswordState();

    public final void openAlmostDone(User2 user) {
        clearAlmostDoneState();
        navigateTo(ATAlmostDoneActivity.class);
    }

    /**
     * Runs just before navigation to the final-step screen starts.
     */
    public abstract void clearAlmostDoneState();

}
