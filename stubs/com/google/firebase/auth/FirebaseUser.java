// Stand-in for firebase-auth's FirebaseUser (not served), under the shrunk build's member names.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;

import java.util.List;

public abstract class FirebaseUser {
    /** The e-mail address (getEmail). */
    public abstract String r1();

    /** The profile of each linked provider (getProviderData). */
    public abstract List<? extends UserInfo> s1();

    /** The user id (getUid). */
    public abstract String t1();

    /** Whether the user signed in anonymously (isAnonymous). */
    public abstract boolean u1();

    /** Links a credential to this user (linkWithCredential). */
    public abstract Task<AuthResult> v1(AuthCredential credential);

    /** The app the user belongs to. */
    public abstract FirebaseApp B1();

    /** Whether the user's e-mail address has been verified. */
    public abstract boolean isEmailVerified();
}
