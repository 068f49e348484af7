// Stand-in for Swrve's shrunk SwrveSDK (z0_2): the instance (a) and its check (a()).
package com.swrve.sdk;

import java.util.Map;

public class z0_2 extends SwrveSDK {
    /** The SDK instance, with the shrunk names of event (v) and userUpdate (l). */
    public interface Instance extends ISwrve {
        default void v(String name, Map<String, String> payload) {
            event(name, payload);
        }

        default void l(Map<String, String> attributes) {
            userUpdate(attributes);
        }
    }

    public static Instance a;

    /** Checks that the instance was created, and hands it to the SDK's static calls. */
    public static void a() {
        if (a == null) {
            SwrveLogger.e("Please call SwrveSDK.createInstance first in your Application class.");
            throw new RuntimeException("Please call SwrveSDK.createInstance first in your Application class.");
        }
        instance = a;
    }
}
