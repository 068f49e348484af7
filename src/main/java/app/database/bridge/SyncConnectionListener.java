/*
 * a_2 implementation that uses no message channel. a queues a u task built with the connection
 * context and code 5 on the executor. b runs a DeferredRunnable built from consumer.b on
 * consumer.a and ignores isDeviceOnline.
 */
package app.database.bridge;

import jobs.DeferredRunnable;
import runloop.LoopExecutor;

import com.android.billingclient.api.u;
import com.google.firebase.database.core.g_2;

public final class SyncConnectionListener implements com.google.firebase.database.core.a_2 {
    @Override
    public final void a(LoopExecutor executor, g_2 connectionContext) {
        executor.execute(new u(connectionContext, 5));
    }

    @Override
    public final void b(boolean isDeviceOnline, com.google.firebase.database.core.b_2 consumer) {
        consumer.a.execute(new DeferredRunnable(consumer.b, 6, null));
    }
}
