package social;

import android.app.Activity;
import android.app.Application;

import com.facebook.CallbackManager;
import com.renvolia.framework.firebaseauth.firebase.FacebookLoginListener;

import java.lang.ref.WeakReference;

import app.auth.model2.AuthErrorMessages;

/**
 * Facebook sign-in's state: the app, the activity in front (the login starts from it), the callback
 * manager that receives the login activity's result and the listener waiting for it.
 */
public final class FacebookLoginManager {

    private static final FacebookLoginManager INSTANCE = new FacebookLoginManager();

    public AuthErrorMessages errorMessages;
    public WeakReference<Application> applicationRef;
    public CallbackManager callbackManager;
    public WeakReference<Activity> activityRef;
    public FacebookLoginListener loginListener;

    private FacebookLoginManager() {
    }

    public static FacebookLoginManager getInstance() {
        return INSTANCE;
    }
}
