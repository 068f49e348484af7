/*
 * Failure listener that passes an auth task's exception unchanged to the stored callback, in a
 * response whose user and type are null. With a null callback the failure is dropped.
 */
package com.renvolia.framework.firebaseauth.firebase;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnFailureListener;

import app.auth.AsyncTaskCallback;
import callback.AuthCallback;

public final class ErrorForwarder implements OnFailureListener {
    public final AsyncTaskCallback callback;

    public ErrorForwarder(AuthCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onFailure(@NonNull final Exception exception) {
        if (callback != null)
            callback.onResult(new AFBFirebase.AFBFirebaseLoginSignUpResponse(null, null, exception));
    }
}
