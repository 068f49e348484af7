/*
 * Drives an email-first login screen. onSubmit trims the entered email, and attemptLogin validates
 * it, publishes any error, and asks AFBFirebase for that email's sign-in methods through a
 * LoginCallback. handleProvidersResult then sends the view to account creation, to password login
 * or to an error message. Login results go to handleLoginResponse, which either saves the user and
 * navigates, just navigates, or shows sign-up. navigateAfterLogin ends AuthManager's navigation
 * and tells the view which kind of completion applies. Each direct cast of view here is guarded by
 * a null check.
 */
package app.login;

import com.renvolia.framework.firebaseauth.firebase.AFBFirebase;

import app.auth.AsyncTaskCallback;
import app.auth.AuthManager;
import forms.SubmitListener;
import app.auth.model2.AuthErrorMessages;
import app.auth.model2.User2;
import app.util4.Pair2;
import presenter.BasePresenter;
import validation.EmailValidator;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.List;

import logging.Logger;

public class LoginPresenter<T extends LoginPresenter.LoginView> extends BasePresenter<T> implements SubmitListener {

    public String email;
    /**
     * Holds the validation message for email, or null when the address passed. attemptLogin
     * publishes each change with notifyPropertyChanged(14).
     */
    public String emailError;
    /** Whether the e-mail field has the focus: the layout moves the focus to match. */
    public boolean emailFocused;
    /** The titles of the terms text's links, and their website addresses in the same order. */
    public List<String> labels;
    public List<String> urls;

    /**
     * completeLogin saves this user through AuthManager, and LoginCallback copies the current
     * email into it.
     */
    public User2 user;

    /**
     * Builds the login-result handler. It always clears loading first. A result with no error and
     * a user goes to handleLoginResponse, and a result with an error shows the error's localized
     * message. A null result, or one with neither an error nor a user, does nothing more.
     */
    public LoginPresenter() {
        // Handles login results; only a weak reference to it is created
        AsyncTaskCallback callback = new AsyncTaskCallback() {
            @Override
            public final void onResult(Object obj) {
                AuthManager.LoginResult loginResult = (AuthManager.LoginResult) obj;
                setLoading(false);
                if (loginResult != null) {
                    if (loginResult.getError() == null && loginResult.getUser() != null) {
                        handleLoginResponse(loginResult.getUser(), loginResult.getType());
                    } else if (loginResult.getError() != null) {
                        showError(loginResult.getError().getLocalizedMessage());
                    }
                }
            }
        };
        new WeakReference<>(callback);
    }

    @Override
    public final void onSubmit() {
        String email = this.email;
        if (!Logger.isEmptyText(email)) {
            email = email.trim();
        }
        this.email = email;
        attemptLogin();
    }

    /**
     * getNavigating is read before finishNavigation, and that value picks the view callback.
     * finishNavigation runs in both branches, even when view is null, so AuthManager's navigation
     * ends whether or not a view is attached.
     */
    public final void navigateAfterLogin() {
        if (AuthManager.getInstance().getNavigating()) {
            AuthManager.getInstance()
                  .finishNavigation();
            if (view == null) { return; }
            BasePresenter.PresenterView v = ((BasePresenter.PresenterView) view);
            v.onLoginCompleteWhileNavigating();
        } else {
            AuthManager.getInstance()
                  .finishNavigation();
            if (view == null) { return; }
            BasePresenter.PresenterView v = ((BasePresenter.PresenterView) view);
            v.onLoginComplete();
        }
    }

    /**
     * The user is saved before navigating, so the saved user is in place before the view hears
     * that login is complete.
     */
    public void completeLogin() {
        AuthManager.getInstance().saveUser(user);
        navigateAfterLogin();
    }

    /**
     * The checks run in order, and the first match wins. A non-null error is shown even if methods
     * came back. No methods opens account creation. A list containing "password" opens password
     * login. Any other list, such as ["phone"], shows the session store's account-exists message,
     * but only when getSessionStore returns non-null.
     */
    public void handleProvidersResult(
          Pair2<List<String>, Exception> response, String email) {
        if (response.second != null) {
            showError(((Exception) response.second).getLocalizedMessage());
        } else if (Logger.isEmptyList(response.first)) {
            // No sign-in methods exist for this email
            if (view == null) { return; }
            LoginPresenter.LoginView v = ((LoginPresenter.LoginView) view);
            v.showNewAccount(email);
        } else if (response.first.contains("password")) {
            // Account for this email uses email & password
            if (view == null) { return; }
            LoginPresenter.LoginView v = ((LoginPresenter.LoginView) view);
            v.showPasswordLogin(email);
        } else {
            AuthErrorMessages cmd = AuthManager.getInstance().getSessionStore();
            if (cmd != null) {
                showError(cmd.firebaseAccountExistsWithDifferentCredentials);
            }
        }
    }

    /**
     * A null user is ignored. With provider "firebase", the user is saved and the view navigates,
     * whether or not sign-up is complete. With any other provider, a complete sign-up only
     * navigates, without saving, and an incomplete one shows the sign-up view.
     */
    public void handleLoginResponse(User2 user, AFBFirebase.AFBFirebaseLoginSignUpResponse.LoginOrSignUp type) {
        if (user == null) { return; }

        if (user.isSignUpComplete() || Logger.isEqual(user.getProvider(), "firebase")) {
            if (Logger.isEqual(user.getProvider(), "firebase")) {
                completeLogin();
            } else {
                navigateAfterLogin();
            }
        } else {
            // Sign-up is not yet complete for this user
            if (view == null) { return; }
            LoginPresenter.LoginView v = ((LoginPresenter.LoginView) view);
            v.showSignUp(user);
        }
    }

    /**
     * emailError is set and notified in both branches, so a message from an earlier failed attempt
     * is cleared on success. A valid email with no view returns before loading is set, so no
     * lookup starts.
     */
    public void attemptLogin() {
        // Instance is not kept
        new EmailValidator(8);
        boolean valid = true;
        if (Logger.isEmptyText(email) || !EmailValidator.isValid(email)) {
            emailError = "Please enter a valid email address";
            notifyPropertyChanged(14);
            valid = false;
        } else {
            emailError = null;
            notifyPropertyChanged(14);
        }

        if (valid) {
            String capturedEmail = email;
            if (view == null) { return; }
            LoginCallback actionCallback = new LoginCallback(this, capturedEmail);
            final Reference<AsyncTaskCallback> weakCb = new WeakReference<>(actionCallback);
            // Loading is switched on just before the lookup starts. LoginCallback switches it off
            // when the result arrives.
            setLoading(true);

            AuthManager.getInstance();
            AFBFirebase.getInstance()
                  .fetchProvidersForEmail(capturedEmail, weakCb.get());
        }
    }

    /**
     * These are the three destinations chosen by handleProvidersResult and handleLoginResponse,
     * and each receives the email or user that led there.
     */
    public interface LoginView<Z extends LoginPresenter> extends BasePresenter.PresenterView<Z> {

        void showPasswordLogin(String email);

        void showNewAccount(String email);

        void showSignUp(User2 user2);
    }
}
