// Stand-in for firebase-auth's AuthCredential (not served): what a user signs in with.
package com.google.firebase.auth;

public abstract class AuthCredential {
    public abstract String getProvider();
}
