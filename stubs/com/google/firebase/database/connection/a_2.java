// Stand-in for Firebase Database's shrunk connection delegate (a_2, not served): told when the connection is made.
package com.google.firebase.database.connection;

public interface a_2 {
    void c();
}
