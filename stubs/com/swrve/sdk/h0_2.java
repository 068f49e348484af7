// Stand-in for Swrve's shrunk SwrveHelper (h0_2): string checks and the device model (a_9).
package com.swrve.sdk;

import android.os.Build;

public final class h0_2 {
    public static final String a_9 = Build.MODEL;

    private h0_2() {
    }

    /** isNullOrEmpty */
    public static boolean q(String value) {
        return SwrveHelper.isNullOrEmpty(value);
    }

    /** isNotNullOrEmpty */
    public static boolean p(String value) {
        return SwrveHelper.isNotNullOrEmpty(value);
    }
}
