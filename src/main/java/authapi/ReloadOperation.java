package authapi;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthException;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.internal.zzh;
import com.google.firebase.auth.internal.zzn;

import dj.k0_2;

/** Reloads a user: it must still be the signed-in user of its app. */
public class ReloadOperation extends k0_2<Void, ej.c_2> {
    public FirebaseUser user;
    /** Keeps the reloaded user as the current one. */
    public FirebaseAuth.d_2 resultCallback;

    public void setUser(FirebaseUser user) {
        this.user = user;
    }

    @Override
    public Void run() throws FirebaseAuthException {
        if (user == null || FirebaseAuth.getInstance(app).f != user) {
            throw new FirebaseAuthException("ERROR_USER_NOT_FOUND", "The user is no longer signed in");
        }
        if (resultCallback != null && user instanceof zzn) resultCallback.a(new zzh((zzn) user));
        return null;
    }
}
