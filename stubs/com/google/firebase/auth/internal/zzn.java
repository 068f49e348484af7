// Stand-in for firebase-auth's internal user (zzn, not served): a signed-in user held on this device.
package com.google.firebase.auth.internal;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuthException;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class zzn extends FirebaseUser {
    /** The user's state as the service knows it; m: the address is verified. */
    public static class Token {
        public String value;
        public boolean m;
    }

    public final FirebaseApp app;
    public final String uid;
    public String email;
    public boolean anonymous;
    /** Whether this is a user that still has to be stored (a new sign-in). */
    public boolean o = true;
    public final Token g = new Token();
    public final List<UserInfo> providerData = new ArrayList<>();

    public zzn(FirebaseApp app, String uid, String email, boolean anonymous) {
        this.app = app;
        this.uid = uid;
        this.email = email;
        this.anonymous = anonymous;
    }

    @Override
    public String r1() {
        return email;
    }

    @Override
    public List<? extends UserInfo> s1() {
        return providerData;
    }

    @Override
    public String t1() {
        return uid;
    }

    @Override
    public boolean u1() {
        return anonymous;
    }

    @Override
    public Task<AuthResult> v1(AuthCredential credential) {
        // No auth service behind this stand-in: linking is refused.
        return Tasks.forException(new FirebaseAuthException("ERROR_OPERATION_NOT_ALLOWED",
                "Linking " + credential.getProvider() + " is not available"));
    }

    @Override
    public FirebaseApp B1() {
        return app;
    }

    @Override
    public boolean isEmailVerified() {
        return g.m;
    }

    /** Following the verification mail's link is the mailbox's part: a run or a test marks the address verified. */
    public void markEmailVerified() {
        g.m = true;
    }
}
