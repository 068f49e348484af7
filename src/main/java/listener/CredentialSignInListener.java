package listener;

import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FirebaseUser;
import com.renvolia.framework.firebaseauth.firebase.AFBFirebase;
import com.renvolia.framework.firebaseauth.firebase.CreateLinkCompleteListener;
import com.renvolia.framework.firebaseauth.firebase.SignInLinkCompleteListener;

import app.auth.AsyncTaskCallback;
import app.auth.model2.User2;
import app.util4.Pair2;

/**
 * Signs in with a provider's credential (Google) once the providers of the account's e-mail are known: the
 * credential is linked to the current user, as a login when the e-mail already uses the provider, as a sign-up
 * otherwise. The outcome goes to {@link #callback}.
 */
public final class CredentialSignInListener implements AsyncTaskCallback<Pair2<Boolean, Exception>> {

    public final AFBFirebase firebase;
    public final AuthCredential credential;
    public final User2 state;
    public final AsyncTaskCallback callback;

    public CredentialSignInListener(AFBFirebase firebase, AuthCredential credential, User2 state,
                                    AsyncTaskCallback callback) {
        this.firebase = firebase;
        this.credential = credential;
        this.state = state;
        this.callback = callback;
    }

    @Override
    public void onResult(Pair2<Boolean, Exception> value) {
        if (value == null || value.second != null || value.first == null) {
            fail(value == null ? null : value.second);
            return;
        }
        FirebaseUser user = firebase.getCurrentUser();
        if (user == null) {
            fail(new IllegalStateException("No signed-in user to link the account to"));
            return;
        }
        if (value.first) {
            user.v1(credential).addOnCompleteListener(new SignInLinkCompleteListener(this));
        } else {
            user.v1(credential).addOnCompleteListener(new CreateLinkCompleteListener(this));
        }
    }

    @SuppressWarnings("unchecked")
    private void fail(Exception error) {
        if (callback != null) {
            String message = AFBFirebase.getErrorMessage(error, firebase.errorMessages);
            callback.onResult(new AFBFirebase.AFBFirebaseLoginSignUpResponse(null, null, new Exception(message)));
        }
    }
}
