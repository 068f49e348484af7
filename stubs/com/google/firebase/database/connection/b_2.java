// Stand-in for Firebase Database's shrunk PersistentConnection (b_2, not served): interrupted for reasons.
package com.google.firebase.database.connection;

public interface b_2 {
    /** interrupt */
    void c(String reason);

    /** resume */
    void h(String reason);
}
