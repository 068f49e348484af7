// Stand-in for Swrve's shrunk SwrveEmpty (b0_2): the served SDK that does nothing, for blacklisted devices.
package com.swrve.sdk;

import android.content.Context;

public class b0_2 extends SwrveEmpty implements z0_2.Instance {
    public b0_2(Context context, String apiKey) {
        super(context, apiKey);
    }
}
