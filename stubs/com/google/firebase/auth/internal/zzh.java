// Stand-in for firebase-auth's internal AuthResult (zzh, not served): the result holding the signed-in user.
package com.google.firebase.auth.internal;

import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseUser;

public class zzh implements AuthResult {
    private final zzn user;

    public zzh(zzn user) {
        this.user = user;
    }

    @Override
    public FirebaseUser getUser() {
        return user;
    }
}
