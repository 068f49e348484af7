/*
 * Wraps a FirebaseAuth instance held in a lazily created singleton. It reports the current user
 * and the provider they signed in with, looks up the sign-in methods registered for an email, and
 * turns auth task outcomes into AFBFirebaseLoginSignUpResponse values for callbacks. The auth and
 * errorMessages fields are public and assigned from outside this class. linkProvider routes the
 * email lookup through ProviderCheckListener, and the listener classes share the static
 * handleAuthResult and getErrorMessage, each choosing LOGGED_IN or SIGNED_UP.
 */
package com.renvolia.framework.firebaseauth.firebase;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.internal.m_2;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseNetworkException;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthException;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.SignInMethodQueryResult;
import com.google.firebase.auth.UserInfo;

import app.auth.AsyncTaskCallback;
import dj.k0_2;
import listener.ProviderCheckListener;
import logging.Logger;
import app.util4.Pair2;
import app.auth.model2.AuthErrorMessages;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Firebase Wrapper
 */
public final class AFBFirebase {

    /**
     * Shared instance, created by the first getInstance call and returned unchanged afterwards.
     */
    public static AFBFirebase instance;

    public static WeakReference<Application> applicationRef;

    /**
     * Texts returned by getErrorMessage for known Firebase errors; while null, those errors
     * produce a null message.
     */
    public AuthErrorMessages errorMessages;

    /**
     * While null, getCurrentUser returns null, and fetchProvidersForEmail and handleAuthResult
     * return without invoking any callback.
     */
    public FirebaseAuth auth;

    public static AFBFirebase getInstance() {
        if (instance == null) instance = new AFBFirebase();
        return instance;
    }

    @Nullable
    public final FirebaseUser getCurrentUser() {
        return auth != null ? auth.f : null;
    }

    /**
     * Starts from "password" and scans every entry of s1(). An entry whose string contains
     * "facebook" or "google" overwrites the result, so the last match wins: entries [google.com,
     * facebook.com] give "facebook". If u1() is true the answer becomes "firebase" whatever was
     * found. Returns null when there is no current user.
     */
    @Nullable
    public final String getSignInProvider() {
        FirebaseUser user = getCurrentUser();
        if (user == null) return null;
        String provider = "password";
        for (UserInfo v : user.s1()) {
            String p = v.y0();
            if (p.contains("facebook")) provider = "facebook";
            else if (p.contains("google")) provider = "google";
        }
        if (user.u1()) provider = "firebase";
        return provider;
    }

    /**
     * On success the callback receives (methods, null) through ProvidersListener. A null or empty
     * email gives (null, IllegalArgumentException) at once, and a null auth returns silently with
     * no callback at all.
     */
    public final void fetchProvidersForEmail(String email, final AsyncTaskCallback<Pair2<List<String>, Exception>> callback) {
        if (auth == null) return;
        if (Logger.isNullOrEmpty(email)) {
            if (callback != null)
                callback.onResult(new Pair2<>(null, new IllegalArgumentException("email is empty")));
            return;
        }
        // query the sign-in methods registered for this email
        FirebaseAuth firebaseAuth = auth;
        m_2.g(email);
        String authString = firebaseAuth.h;
        dj.g_2 api = firebaseAuth.e;
        k0_2<SignInMethodQueryResult, ej.c_2> request = new dj.i(email, authString);
        request.e(firebaseAuth.a);
        api.f(api.c(request), request).addOnCompleteListener(new ProvidersListener(callback));
    }

    /**
     * An empty provider name fails fast with (false, exception). Otherwise the email's sign-in
     * methods are fetched, and ProviderCheckListener, built with this wrapper and the provider
     * name, decides what reaches the callback.
     */
    public final void linkProvider(AsyncTaskCallback callback, String email, String provider) {
        if (Logger.isNullOrEmpty(provider)) {
            callback.onResult(new Pair2<>(false, new Exception("provider is empty")));
            return;
        }
        fetchProvidersForEmail(email, new ProviderCheckListener(this, provider, callback));
    }

    /**
     * Converts a Firebase auth task result into an AFBFirebaseLoginSignUpResponse for the callback
     */
    public static void handleAuthResult(AFBFirebase firebase, Task<AuthResult> task, AsyncTaskCallback callback,
                                        AFBFirebaseLoginSignUpResponse.LoginOrSignUp type) {
        // In this case the callback is never called, so a caller waiting for a response gets none.
        if (task == null || firebase.auth == null) return;
        if (task.isSuccessful()) {
            if (callback != null)
                callback.onResult(new AFBFirebaseLoginSignUpResponse(task.getResult().getUser(), type, null));
        } else {
            if (callback != null) {
                // The message may be null, for example for an unmapped auth error code. Either
                // way, type is null on failure.
                String error = getErrorMessage(task.getException(), firebase.errorMessages);
                callback.onResult(new AFBFirebaseLoginSignUpResponse(null, null, new Exception(error)));
            }
        }
    }

    /**
     * A FirebaseAuthException maps by its error code to the matching errorMessages field:
     * "ERROR_WRONG_PASSWORD" gives firebaseInvalidPassword. An unknown code, a null code or null
     * errorMessages gives null. A network exception gives networkError. Any other throwable gives
     * its localized message, and a null input gives null.
     */
    public static String getErrorMessage(Throwable exception, AuthErrorMessages errorMessages) {
        if (exception instanceof FirebaseAuthException) {
            String code = ((FirebaseAuthException) exception).getErrorCode();
            if (errorMessages != null && code != null) {
                switch (code) {
                    case "ERROR_USER_NOT_FOUND":
                        return errorMessages.firebaseUserNotFound;
                    case "ERROR_USER_DISABLED":
                        return errorMessages.firebaseAccountDisabled;
                    case "ERROR_INVALID_CREDENTIAL":
                        return errorMessages.firebaseInvalidCredential;
                    case "ERROR_WRONG_PASSWORD":
                        return errorMessages.firebaseInvalidPassword;
                    case "ERROR_EMAIL_ALREADY_IN_USE":
                        return errorMessages.firebaseEmailInUse;
                    case "ERROR_INVALID_EMAIL":
                        return errorMessages.firebaseBadlyFormattedEmail;
                    case "ERROR_WEAK_PASSWORD":
                        return errorMessages.firebaseWeakPassword;
                    case "ERROR_ACCOUNT_EXISTS_WITH_DIFFERENT_CREDENTIAL":
                        return errorMessages.firebaseAccountExistsWithDifferentCredentials;
                    default:
                        return null;
                }
            }
            return null;
        } else if (exception instanceof FirebaseNetworkException) {
            if (errorMessages != null) return errorMessages.networkError;
            else return null;
        }
        return exception != null ? exception.getLocalizedMessage() : null;
    }

    /**
     * On success this holds the user and the type. On failure it holds only the error, with user
     * and type null.
     */
    public static final class AFBFirebaseLoginSignUpResponse {
        public enum LoginOrSignUp {LOGGED_IN, SIGNED_UP}

        public final FirebaseUser user;
        public final LoginOrSignUp type;
        public final Exception error;

        public AFBFirebaseLoginSignUpResponse(FirebaseUser user, LoginOrSignUp type, Exception error) {
            this.user = user;
            this.type = type;
            this.error = error;
        }
    }

    ////////////////////////////////
    // Auth Manager Listeners
    ////////////////////////////////
    public static final class ProvidersListener implements OnCompleteListener<SignInMethodQueryResult> {
        public final AsyncTaskCallback callback;

        public ProvidersListener(AsyncTaskCallback callback) {
            this.callback = callback;
        }

        /**
         * getResult throws when the task failed, so a failure lands in the catch and reaches the
         * callback as (null, exception).
         */
        @Override
        public final void onComplete(@NonNull Task<SignInMethodQueryResult> task) {
            AsyncTaskCallback cb = callback;
            try {
                List<String> v = task.getResult().getSignInMethods();
                if (cb != null) cb.onResult(new Pair2<>(v, null));
            } catch (Exception exception) {
                exception.getMessage();
                if (cb != null) cb.onResult(new Pair2<>(null, exception));
            }
        }
    }
}
