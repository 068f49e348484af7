package social;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;

import app.util4.Pair2;

/** Hands the Facebook login's outcome to the listener waiting on the login manager: the result or the error. */
public final class FacebookCallbackAdapter implements FacebookCallback<LoginResult> {
    private final FacebookLoginManager manager;

    public FacebookCallbackAdapter(FacebookLoginManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess(LoginResult result) {
        if (manager.loginListener != null) manager.loginListener.onResult(new Pair2<>(result, null));
    }

    @Override
    public void onCancel() {
        if (manager.loginListener != null)
            manager.loginListener.onResult(new Pair2<>(null, new FacebookException("Facebook login cancelled")));
    }

    @Override
    public void onError(FacebookException error) {
        if (manager.loginListener != null) manager.loginListener.onResult(new Pair2<>(null, error));
    }
}
