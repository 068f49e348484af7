// Stand-in for Firebase Database's shrunk token consumer (b_2, not served): a runs the callback b.
package com.google.firebase.database.core;

import java.util.concurrent.Executor;

public class b_2 implements a_2.a_3 {
    public final Executor a;
    public final Object b;

    public b_2(Executor executor, Object callback) {
        this.a = executor;
        this.b = callback;
    }
}
