// Stand-in for Swrve's shrunk campaign manager (c0_2): the SDK it serves.
package com.swrve.sdk;

public class c0_2 {
    public final t_2 sdk;

    public c0_2(t_2 sdk) {
        this.sdk = sdk;
    }
}
