/*
 * Adds a ResultListener together with an Executor, and removes one by an n_2 value.
 */
package util.listeners;

import com.google.firebase.messaging.n_2;

import java.util.concurrent.Executor;

public interface ListenerRegistry {
    void addListener(Executor executor, ResultListener listener);
    void removeListener(n_2 token);
}
