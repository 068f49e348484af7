/*
 * Process-wide holder of a weakly referenced Context, so the context can still be
 * garbage-collected and get() may return null.
 */
package com.renvolia.framework.location.googleservices;

import android.content.Context;

import java.lang.ref.WeakReference;

public final class ContextHolder {
  public static final ContextHolder INSTANCE = new ContextHolder();
  public static WeakReference<Context> contextRef;
}
