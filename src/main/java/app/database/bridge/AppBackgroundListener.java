/*
 * Forwards FirebaseApp background-state changes to the connection passed in, calling
 * c("app_in_background") on entering the background and h("app_in_background") on returning. The
 * field is typed b_2, but the constructor accepts only a PersistentConnectionImpl, so the casts in
 * the callback always succeed.
 */
package app.database.bridge;

import com.google.firebase.FirebaseApp;

import com.google.firebase.database.connection.PersistentConnectionImpl;

public final class AppBackgroundListener implements FirebaseApp.BackgroundStateChangeListener {
    public final com.google.firebase.database.connection.b_2 connection;

    public AppBackgroundListener(PersistentConnectionImpl connection) {
        this.connection = connection;
    }

    @Override
    public final void onBackgroundStateChanged(boolean isInBackground) {
        com.google.firebase.database.connection.b_2 connection = this.connection;
        if (isInBackground) {
            ((PersistentConnectionImpl) connection).c("app_in_background");
            return;
        }
        ((PersistentConnectionImpl) connection).h("app_in_background");
    }
}
