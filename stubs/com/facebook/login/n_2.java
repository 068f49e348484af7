// Stand-in for the shrunk com.facebook.login.LoginManager (n_2): the app's single login manager, which hands the work to the served LoginManager.
package com.facebook.login;

import android.app.Activity;

import java.util.Collection;

public final class n_2 {
    /** The single instance, made on first use. */
    public static n_2 g;

    /** Starts the Facebook login in the activity, asking for the read permissions. */
    public void c(Activity activity, Collection<String> permissions) {
        LoginManager.getInstance().logInWithReadPermissions(activity, permissions);
    }
}
