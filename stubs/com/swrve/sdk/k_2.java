// Stand-in for Swrve's shrunk Swrve (k_2): the served SDK.
package com.swrve.sdk;

import android.app.Application;

import com.swrve.sdk.config.SwrveConfig;

public class k_2 extends Swrve implements z0_2.Instance {
    public k_2(Application application, int appId, String apiKey, SwrveConfig config) {
        super(application, appId, apiKey, config);
    }
}
