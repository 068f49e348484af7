// Stand-in for firebase-auth's FacebookAuthCredential (not served): a Facebook access token.
package com.google.firebase.auth;

public class FacebookAuthCredential extends AuthCredential {
    public final String accessToken;

    public FacebookAuthCredential(String accessToken) {
        this.accessToken = accessToken;
    }

    @Override
    public String getProvider() {
        return "facebook.com";
    }
}
