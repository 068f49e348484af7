package social;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.renvolia.framework.firebaseauth.firebase.GoogleSignInListener;

import java.lang.ref.WeakReference;

import app.auth.model2.AuthErrorMessages;
import logging.Logger;

/**
 * Google sign-in's state: the app, the activity in front (the sign-in starts from it), the sign-in
 * options, the API client and the listener waiting for the result.
 */
public final class GoogleLoginManager implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {

    private static final GoogleLoginManager INSTANCE = new GoogleLoginManager();

    public AuthErrorMessages errorMessages;
    public WeakReference<Application> applicationRef;
    public GoogleSignInOptions signInOptions;
    public GoogleApiClient apiClient;
    public WeakReference<Activity> activityRef;
    public GoogleSignInListener loginListener;

    private GoogleLoginManager() {
    }

    public static GoogleLoginManager getInstance() {
        return INSTANCE;
    }

    public Application getApplication() {
        return applicationRef == null ? null : applicationRef.get();
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        Logger.debug(this, "Google API client connected");
    }

    @Override
    public void onConnectionSuspended(int cause) {
        Logger.debug(this, "Google API client connection suspended: " + cause);
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        Logger.warning(this, "Google API client connection failed: " + result);
    }
}
