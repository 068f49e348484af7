// Stand-in for Swrve's shrunk SwrveLogger (m0_2): its levels under the shrunk build's names.
package com.swrve.sdk;

public final class m0_2 {
    private m0_2() {
    }

    /** error */
    public static void c(String message, Object... args) {
        SwrveLogger.e(message, args);
    }

    /** error with its cause */
    public static void d(Throwable error, String message, Object... args) {
        SwrveLogger.e(message, error, args);
    }

    /** info */
    public static void e(String message, Object... args) {
        SwrveLogger.i(message, args);
    }

    /** debug */
    public static void g(String message, Object... args) {
        SwrveLogger.d(message, args);
    }

    /** warning */
    public static void h(String message, Object... args) {
        SwrveLogger.w(message, args);
    }
}
