/*
 * Bridges MessageChannel delivery to the database's executor. Each message is wrapped in a
 * DispatchRunnable together with connectionContext and code 6, then queued on the executor, so
 * onMessage returns without doing the work itself. The constructor's LoopExecutor and g_2
 * arguments are stored as ExecutorService and a_2.b_2, so they must be those types.
 */
package app.database.bridge;

import messaging.MessageListener;
import payload.Message;
import runloop.LoopExecutor;
import work.DispatchRunnable;

import com.google.firebase.database.core.g_2;

import java.util.concurrent.ExecutorService;

public final class QueuedEventListener implements MessageListener {
    public final ExecutorService executor;
    public final com.google.firebase.database.core.a_2.b_2 connectionContext;

    public QueuedEventListener(LoopExecutor executor, g_2 connectionContext) {
        this.executor = executor;
        this.connectionContext = connectionContext;
    }

    @Override // messaging.MessageListener
    public final void onMessage(Message message) {
        executor.execute(new DispatchRunnable(connectionContext, 6, message));
    }
}
