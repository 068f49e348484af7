/*
 * Handles the result of a Google sign-in. An error or a missing account goes to callback as a
 * failed response with the raw exception. Otherwise the account's ID token becomes a
 * GoogleAuthCredential, and linkProvider checks the account email's sign-in methods against
 * "google". CredentialSignInListener, holding the credential, state and callback, carries the flow
 * on.
 */
package com.renvolia.framework.firebaseauth.firebase;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.firebase.auth.GoogleAuthCredential;

import app.auth.AsyncTaskCallback;
import callback.AuthCallback;
import listener.CredentialSignInListener;
import app.auth.model2.User2;
import app.util4.Pair2;
import social.GoogleLoginManager;

public final class GoogleSignInListener implements AsyncTaskCallback<Pair2<GoogleSignInAccount, Exception>> {
    public final AFBFirebase firebase;
    public final AsyncTaskCallback callback;
    public final User2 state;

    public GoogleSignInListener(AuthCallback callback, AFBFirebase firebase, User2 state) {
        this.firebase = firebase;
        this.callback = callback;
        this.state = state;
    }

    @Override
    public final void onResult(Pair2<GoogleSignInAccount, Exception> value) {
        if (value.second != null || value.first == null) {
            if (callback != null)
                callback.onResult(new AFBFirebase.AFBFirebaseLoginSignUpResponse(null, null, value.second));
            return;
        }
        GoogleLoginManager.getInstance();
        GoogleSignInAccount account = value.first;
        GoogleAuthCredential credential = new GoogleAuthCredential(account.getIdToken(), null);
        // If the account email is null or empty, no lookup happens: ProviderCheckListener receives
        // (null, IllegalArgumentException) straight away.
        firebase.linkProvider(new CredentialSignInListener(firebase, credential, state, callback), account.getEmail(), "google");
    }
}
