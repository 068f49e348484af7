/*
 * Handles the result of a Facebook login. An error or a missing LoginResult goes to callback as a
 * failed response with the raw exception. Otherwise a Graph API "me" request is sent
 * asynchronously with the login's access token. Its response passes through
 * FacebookProfileCallback to FacebookMeListener, which holds this listener and the original pair,
 * so the flow continues there.
 */
package com.renvolia.framework.firebaseauth.firebase;

import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.login.LoginResult;

import app.auth.AsyncTaskCallback;
import callback.AuthCallback;
import listener.FacebookMeListener;
import app.auth.model2.User2;
import app.util4.Pair2;
import social.FacebookLoginManager;
import social.FacebookProfileCallback;

public final class FacebookLoginListener implements AsyncTaskCallback<Pair2<LoginResult, Exception>> {
    public final AFBFirebase firebase;
    public final AsyncTaskCallback callback;
    public final User2 state;

    public FacebookLoginListener(AuthCallback callback, AFBFirebase firebase, User2 state) {
        this.firebase = firebase;
        this.callback = callback;
        this.state = state;
    }

    @Override
    public final void onResult(final Pair2<LoginResult, Exception> value) {
        if (value.second != null || value.first == null) {
            if (callback != null)
                callback.onResult(new AFBFirebase.AFBFirebaseLoginSignUpResponse(null, null, value.second));
            return;
        }

        // request the user's Facebook id and email
        FacebookLoginManager.getInstance();
        LoginResult loginResult = value.first;
        FacebookMeListener meListener = new FacebookMeListener(this, value);
        FacebookProfileCallback profileCallback = new FacebookProfileCallback(meListener);
        AccessToken accessToken = loginResult.getAccessToken();
        com.facebook.a_2 requestCallback = new com.facebook.a_2(profileCallback);
        GraphRequest request = new GraphRequest(accessToken, "me", null, null, requestCallback);
        Bundle parameters = new Bundle();
        // Only the id and email fields are requested, so the profile callbacks receive just those
        // two values.
        parameters.putString("fields", "id, email");
        request.setParameters(parameters);
        request.executeAsync();
    }
}
