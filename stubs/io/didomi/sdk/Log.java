// Stand-in for the Didomi consent SDK's Log (not served): writes to Android's log under the tag "Didomi".
package io.didomi.sdk;

public final class Log {
    private static final String TAG = "Didomi";

    private Log() {
    }

    public static void e(String message) {
        android.util.Log.e(TAG, message);
    }

    public static void e(String message, Throwable error) {
        android.util.Log.e(TAG, message, error);
    }

    public static void d(String message) {
        android.util.Log.d(TAG, message);
    }
}
