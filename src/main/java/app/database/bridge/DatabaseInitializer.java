/*
 * Checks that a FirebaseApp was supplied, then keeps it and its application context. A null app
 * ends construction with a RuntimeException telling the caller to initialize Firebase first. The
 * field is assigned before the check, but the throw means no instance is ever returned.
 */
package app.database.bridge;

import android.content.Context;

import com.google.firebase.FirebaseApp;

import java.util.HashSet;

public final class DatabaseInitializer {
    public final FirebaseApp firebaseApp;
    public final Context context;

    public DatabaseInitializer(FirebaseApp firebaseApp) {
        new HashSet<>();
        this.firebaseApp = firebaseApp;
        if (firebaseApp == null) {
            throw new RuntimeException("You need to call FirebaseApp.initializeApp() before using Firebase Database.");
        }
        firebaseApp.getName(); // fails once the app is deleted
        this.context = firebaseApp.getApplicationContext();
    }
}
