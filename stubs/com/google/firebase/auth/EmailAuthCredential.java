// Stand-in for firebase-auth's EmailAuthCredential (not served): e-mail and password, or an e-mail link.
package com.google.firebase.auth;

public class EmailAuthCredential extends AuthCredential {
    public final String email;
    public final String password;
    public final String signInLink;
    public final String idToken;
    public final boolean forLinking;

    public EmailAuthCredential(String email, String password, String signInLink, String idToken, boolean forLinking) {
        this.email = email;
        this.password = password;
        this.signInLink = signInLink;
        this.idToken = idToken;
        this.forLinking = forLinking;
    }

    @Override
    public String getProvider() {
        return "password";
    }
}
