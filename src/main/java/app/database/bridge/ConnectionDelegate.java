/*
 * Adapts a MessageChannel to the a_2 interface. a registers a QueuedEventListener, so each
 * incoming message is handled on the supplied executor instead of inline. b sends
 * request(isDeviceOnline) and attaches a TaskDispatcher and a FailureDispatcher, both built from
 * the same consumer with code 7.
 */
package app.database.bridge;

import app.util3.TaskDispatcher;

import callbacks.FailureDispatcher;
import messaging.MessageChannel;
import runloop.LoopExecutor;

import com.google.firebase.database.core.g_2;

public final class ConnectionDelegate implements com.google.firebase.database.core.a_2 {
    public final MessageChannel connection;

    public ConnectionDelegate(MessageChannel connection) {
        this.connection = connection;
    }

    @Override
    public final void a(LoopExecutor executor, g_2 connectionContext) {
        connection.addListener(new QueuedEventListener(executor, connectionContext));
    }

    @Override
    public final void b(boolean isDeviceOnline, com.google.firebase.database.core.b_2 consumer) {
        connection.request(isDeviceOnline).h(new TaskDispatcher(consumer, 7)).f(new FailureDispatcher(consumer, 7));
    }
}
