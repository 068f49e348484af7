/*
 * Completion listener for an auth task made on behalf of a CredentialSignInListener. It takes the
 * wrapper and callback from that request and reports through AFBFirebase.handleAuthResult, tagging
 * success as SIGNED_UP.
 */
package com.renvolia.framework.firebaseauth.firebase;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;

import listener.CredentialSignInListener;

public final class CreateLinkCompleteListener implements OnCompleteListener<AuthResult> {
    public final CredentialSignInListener request;

    public CreateLinkCompleteListener(CredentialSignInListener request) {
        this.request = request;
    }

    @Override
    public final void onComplete(@NonNull Task<AuthResult> task) {
        AFBFirebase.handleAuthResult(request.firebase, task, request.callback, AFBFirebase.AFBFirebaseLoginSignUpResponse.LoginOrSignUp.SIGNED_UP);
    }
}
