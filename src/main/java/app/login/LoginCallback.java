/*
 * Takes the result of a sign-in-methods lookup for one email, clears the presenter's loading
 * state, copies the presenter's email into its user if there is one, and passes the pair on to
 * handleProvidersResult.
 */
package app.login;

import java.util.List;

import app.auth.AsyncTaskCallback;
import app.util4.Pair2;

public final class LoginCallback implements AsyncTaskCallback {
    public final LoginPresenter loginPresenter;
    public final String email;

    @Override
    public final void onResult(Object response) {
        Pair2<List<String>, Exception> captured = (Pair2<List<String>, Exception>) response;
        loginPresenter.setLoading(false);
        if (loginPresenter.user != null) { loginPresenter.user.setEmail(loginPresenter.email); }
        // This passes the email captured when the callback was built, not the presenter's email
        // field used on the line above.
        loginPresenter.handleProvidersResult(captured, email);
    }

    public LoginCallback(LoginPresenter loginPresenter, String email) {
        this.loginPresenter = loginPresenter;
        this.email = email;
    }
}
