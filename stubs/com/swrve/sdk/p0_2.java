// Stand-in for Swrve's shrunk SwrveNotificationConfig (p0_2): holds the served config its builder (a_2) makes.
package com.swrve.sdk;

import android.app.NotificationChannel;

import java.util.ArrayList;
import java.util.List;

public class p0_2 {
    /** a the activity to open, c the icon, d the accent colour, e the campaigns to show. */
    public static class a_2 {
        public final NotificationChannel b;
        public Class<?> a;
        public int c;
        public String d;
        public List<String> e = new ArrayList<>();

        public a_2(NotificationChannel channel) {
            this.b = channel;
        }
    }

    public final SwrveNotificationConfig config;
    public final List<String> campaigns;

    public p0_2(a_2 builder) {
        this.config = new SwrveNotificationConfig.Builder(builder.c, builder.c, builder.b)
                .activityClass(builder.a)
                .accentColorHex(builder.d)
                .build();
        this.campaigns = builder.e;
    }
}
