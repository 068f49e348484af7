package com.obleno.common;

import android.content.Context;

import com.obleno.common.analytics.AnalyticsCollectorForModules;

import java.lang.ref.WeakReference;

/**
 * What the ad SDK's parts share: the application context, whether the app is in the foreground, the
 * analytics collector and the user agent sent with the SDK's requests.
 */
public final class CommonContext {

    private static WeakReference<Context> mainContext = new WeakReference<>(null);
    private static AnalyticsCollectorForModules analytics;

    /** Whether the app is in the foreground. */
    public static volatile boolean isInForeground;

    /** The user agent of the SDK's HTTP requests: the device's own. */
    public static String userAgent = System.getProperty("http.agent");

    private CommonContext() {
    }

    public static void setMainContext(Context context) {
        mainContext = new WeakReference<>(context == null ? null : context.getApplicationContext());
    }

    /** The application context, or null before the SDK is initialized. */
    public static Context getContext() {
        return mainContext.get();
    }

    public static void setIsInForeground(boolean inForeground) {
        isInForeground = inForeground;
    }

    public static void setAnalytics(AnalyticsCollectorForModules collector) {
        analytics = collector;
    }

    public static AnalyticsCollectorForModules getAnalytics() {
        return analytics;
    }
}
