// Stand-in for Firebase Database's shrunk token provider (a_2, not served): a() adds a token listener, b() asks
// for a token; a_3 takes a token, b_2 hears of token changes.
package com.google.firebase.database.core;

public interface a_2 {
    interface a_3 {
    }

    interface b_2 {
    }

    void a(runloop.LoopExecutor executor, g_2 listener);

    void b(boolean forceRefresh, com.google.firebase.database.core.b_2 consumer);
}
