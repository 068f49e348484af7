// Stand-in for firebase-auth's FirebaseAuth (not served): sign-in is not rebuilt; it holds the current user.
package com.google.firebase.auth;

import com.google.firebase.FirebaseApp;

import java.util.HashMap;
import java.util.Map;

public class FirebaseAuth {
    private static final Map<Object, FirebaseAuth> instances = new HashMap<>();

    /** The app this auth belongs to. */
    public final FirebaseApp a;
    /** The auth service's api (the app's own dj.g_2), which carries requests out on this device. */
    public dj.g_2 e = new dj.g_2();
    /** The signed-in user, or null. */
    public FirebaseUser f;
    /** The tenant id, or null. */
    public String h;

    protected FirebaseAuth(FirebaseApp app) {
        this.a = app;
    }

    public static synchronized FirebaseAuth getInstance(FirebaseApp app) {
        Object key = app != null ? app.getName() : "";
        FirebaseAuth auth = instances.get(key);
        if (auth == null) {
            auth = new FirebaseAuth(app);
            instances.put(key, auth);
        }
        return auth;
    }

    public static FirebaseAuth getInstance() {
        FirebaseApp app;
        try {
            app = FirebaseApp.getInstance();
        } catch (IllegalStateException notInitialised) {
            app = null;
        }
        return getInstance(app);
    }

    /** Signs the current user out (signOut). */
    public void d() {
        f = null;
    }

    /** Takes a sign-in's result and makes its user the current one. */
    public class c_2 implements ej.c_2 {
        @Override
        public void a(AuthResult result) {
            f = result.getUser();
        }
    }

    /** Takes a reloaded user and keeps it as the current one. */
    public class d_2 extends c_2 {
    }
}
