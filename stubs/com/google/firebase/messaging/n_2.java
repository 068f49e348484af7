// Stand-in for Firebase messaging's shrunk listener token (n_2): what removes a registered listener.
package com.google.firebase.messaging;

public class n_2 {
    public final Object listener;

    public n_2(Object listener) {
        this.listener = listener;
    }
}
