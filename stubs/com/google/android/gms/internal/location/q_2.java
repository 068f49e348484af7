// Stand-in for Play services location's shrunk result callback (q_2): the listener key and the task to complete.
package com.google.android.gms.internal.location;

public class q_2 extends o_2 {
    public q_2(Object listenerKey, Object completion) {
        super(listenerKey, completion);
    }
}
