// Stand-in for Swrve's shrunk campaigns-and-resources request (j0_2): run on the SDK, it loads them for the user.
package com.swrve.sdk;

public class j0_2 implements Runnable {
    private final t_2 sdk;
    private final String userId;
    private final String sessionToken;

    public j0_2(t_2 sdk, String userId, t_2 listener, String sessionToken) {
        this.sdk = sdk;
        this.userId = userId;
        this.sessionToken = sessionToken;
    }

    @Override
    public void run() {
        sdk.h.sessionToken = sessionToken;
        sdk.J(userId);
        sdk.I(userId);
    }
}
