// Stand-in for firebase-auth's internal request (zzct, not served): a user's token and the value it sends.
package com.google.android.gms.internal.firebase_auth;

public class zzct {
    public final String token;
    public final String value;

    public zzct(String token, String value) {
        this.token = token;
        this.value = value;
    }
}
