// Stand-in for Firebase Database's Node (not served): one value of the database tree.
package com.google.firebase.database.snapshot;

public interface Node {
    Object getValue();

    boolean isEmpty();
}
