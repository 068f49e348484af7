package com.renvolia.framework.firebaseauth.firebase;

import androidx.annotation.NonNull;

import app.auth.AsyncTaskCallback;
import listener.CredentialSignInListener;

public final class SignInLinkFailureListener implements qh.d_2 {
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
