// Stand-in for Firebase Database's shrunk token-change listener (g_2, not served): keeps the last token.
package com.google.firebase.database.core;

public class g_2 implements a_2.b_2 {
    public String token;

    public void onTokenChange(String token) {
        this.token = token;
    }
}
