// Stand-in for Play services location's shrunk status callback (o_2): the listener key and the task to complete.
package com.google.android.gms.internal.location;

public class o_2 {
    public final Object listenerKey;
    public final Object completion;

    public o_2(Object listenerKey, Object completion) {
        this.listenerKey = listenerKey;
        this.completion = completion;
    }
}
