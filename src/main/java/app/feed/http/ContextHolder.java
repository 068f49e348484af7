package app.feed.http;

import android.content.Context;

import java.lang.ref.WeakReference;

/**
 * Holds a weak reference to a context.
 */
public final class ContextHolder {

    public static final ContextHolder INSTANCE = new ContextHolder();

    public static WeakReference<Context> contextRef;
}
