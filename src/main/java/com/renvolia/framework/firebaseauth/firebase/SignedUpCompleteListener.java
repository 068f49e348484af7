/*
 * Completion listener used when EmailLoginListener links an email credential to the current user.
 * It reports the task through AFBFirebase.handleAuthResult tagged SIGNED_UP, so a successful link
 * comes back as a sign-up carrying the task's user.
 */
package com.renvolia.framework.firebaseauth.firebase;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;

import app.auth.AsyncTaskCallback;
import app.auth.model2.User2;

public final class SignedUpCompleteListener implements OnCompleteListener<AuthResult> {
    public final AFBFirebase firebase;
    public final User2 state;
    public final AsyncTaskCallback callback;

    public SignedUpCompleteListener(AsyncTaskCallback callback, AFBFirebase firebase, User2 state) {
        this.firebase = firebase;
        this.state = state;
        this.callback = callback;
    }

    @Override
    public final void onComplete(@NonNull Task<AuthResult> task) {
        AFBFirebase.handleAuthResult(firebase, task, callback, AFBFirebase.AFBFirebaseLoginSignUpResponse.LoginOrSignUp.SIGNED_UP);
    }
}
