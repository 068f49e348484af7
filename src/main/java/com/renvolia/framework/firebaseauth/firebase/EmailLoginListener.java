/*
 * Receives a (Boolean, Exception) result and then signs in, links or creates an email-and-password
 * account through Firebase. Each resulting task is handed to a listener that reports back through
 * callback. True starts a sign-in reported by LoggedInCompleteListener. False links the credential
 * through SignedUpCompleteListener when the current user's u1() is true, and otherwise creates an
 * account through CreateUserCompleteListener.
 */
package com.renvolia.framework.firebaseauth.firebase;

import com.google.android.gms.common.internal.m_2;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.EmailAuthCredential;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import app.auth.AsyncTaskCallback;
import callback.AuthCallback;
import dj.k0_2;
import dj.x_2;
import app.auth.model2.User2;
import app.util4.Pair2;

public final class EmailLoginListener implements AsyncTaskCallback<Pair2<Boolean, Exception>> {
    public final AFBFirebase firebase;
    public final AsyncTaskCallback callback;
    public final String email;
    public final User2 state;
    public final String password;

    public EmailLoginListener(AuthCallback callback, AFBFirebase firebase, User2 state, String email, String password) {
        this.firebase = firebase;
        this.callback = callback;
        this.email = email;
        this.state = state;
        this.password = password;
    }

    @Override
    public final void onResult(Pair2<Boolean, Exception> value) {
        // A null flag counts as failure here, before it is unboxed below. When second is also
        // null, getErrorMessage returns null, so the Exception carries no message.
        if (value.second != null || value.first == null) {
            if (callback != null) {
                String error = AFBFirebase.getErrorMessage(value.second, firebase.errorMessages);
                callback.onResult(new AFBFirebase.AFBFirebaseLoginSignUpResponse(null, null, new Exception(error)));
            }
            return;
        }
        if (value.first) {
            // sign in with email and password
            FirebaseAuth auth = firebase.auth;
            // Without auth the method stops here and the callback is never called.
            if (auth == null) return;
            m_2.g(email);
            m_2.g(password);
            String authString = auth.h;
            FirebaseAuth.c_2 authResultCallback = auth.new c_2();
            dj.g_2 api = auth.e;
            k0_2<AuthResult, ej.c_2> request = new x_2(email, password, authString);
            request.e(auth.a);
            request.d(authResultCallback);
            api.f(api.d(request), request).addOnCompleteListener(new LoggedInCompleteListener(callback, firebase, state));
            return;
        }
        if (firebase.auth == null) return;
        FirebaseUser user = firebase.getCurrentUser();
        // Linking needs both a current user and u1() returning true; in every other case the flow
        // falls through to account creation.
        if (user != null && user.u1()) {
            // link the email credential to the current user
            m_2.g(email);
            m_2.g(password);
            user.v1(new EmailAuthCredential(email, password, null, null, false)).addOnCompleteListener(new SignedUpCompleteListener(callback, firebase, state));
            return;
        }
        // create a new account with email and password
        FirebaseAuth auth = firebase.auth;
        // auth cannot be null here, because the guard before the current-user lookup already
        // returned in that case.
        m_2.g(email);
        m_2.g(password);
        String authString = auth.h;
        FirebaseAuth.c_2 authResultCallback = auth.new c_2();
        dj.g_2 api = auth.e;
        k0_2<AuthResult, ej.c_2> request = new dj.h_2(email, password, authString);
        request.e(auth.a);
        request.d(authResultCallback);
        api.f(api.d(request), request).addOnCompleteListener(new CreateUserCompleteListener(callback, firebase, state));
    }

}
