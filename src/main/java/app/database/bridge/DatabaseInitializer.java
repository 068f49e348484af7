package app.database.bridge;

import android.content.Context;

import appcore.AppInstance;

import java.util.HashSet;

public final class DatabaseInitializer {
    public final AppInstance firebaseApp;
    public final Context context;

    public DatabaseInitializer(AppInstance firebaseApp) {
        new HashSet<>();
        this.firebaseApp = firebaseApp;
        if (firebaseApp == null) {
            throw new RuntimeException("You need to call FirebaseApp.initializeApp() before using Firebase Database.");
        }
        firebaseApp.ensureActive();
        this.context = firebaseApp.context;
    }
}
