/*
 * Failure listener for a CredentialSignInListener's sign-in task. It hands the unmapped exception
 * to the request's callback in a response with null user and type, and skips the call when the
 * callback is null.
 */
package com.renvolia.framework.firebaseauth.firebase;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnFailureListener;

import app.auth.AsyncTaskCallback;
import listener.CredentialSignInListener;

public final class SignInLinkFailureListener implements OnFailureListener {
    public final CredentialSignInListener request;

    public SignInLinkFailureListener(CredentialSignInListener request) {
        this.request = request;
    }

    @Override
    public final void onFailure(@NonNull final Exception exception) {
        final AsyncTaskCallback callback = request.callback;
        if (callback != null)
            callback.onResult(new AFBFirebase.AFBFirebaseLoginSignUpResponse(null, null, exception));
    }
}
