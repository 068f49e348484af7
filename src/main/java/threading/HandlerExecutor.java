/*
 * Adapts a Looper to the Executor interface: execute posts each runnable to a single LooperHandler
 * built once over that looper.
 */
package threading;

import android.os.Looper;

import handler.LooperHandler;

import java.util.concurrent.Executor;

public final class HandlerExecutor implements Executor{

    public final LooperHandler handler;

    public HandlerExecutor(Looper looper) {
        handler = new LooperHandler(looper);
    }

    @Override
    public final void execute(Runnable runnable) {
        handler.post(runnable);
    }
}
