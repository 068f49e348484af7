// Stand-in for Firebase Database's PersistentConnectionImpl (not served): no server; it keeps why it is
// interrupted and is connected when nothing interrupts it.
package com.google.firebase.database.connection;

import java.util.HashSet;
import java.util.Set;

public class PersistentConnectionImpl implements b_2 {
    private final Set<String> interruptReasons = new HashSet<>();

    @Override
    public synchronized void c(String reason) {
        interruptReasons.add(reason);
    }

    @Override
    public synchronized void h(String reason) {
        interruptReasons.remove(reason);
    }

    public synchronized boolean isInterrupted(String reason) {
        return interruptReasons.contains(reason);
    }

    public synchronized boolean shouldConnect() {
        return interruptReasons.isEmpty();
    }
}
