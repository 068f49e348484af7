// Stand-in for Play services' shrunk GoogleApi (c_2): its settings (a_2) hold the served GoogleApi.Settings.
package com.google.android.gms.common.api;

import android.os.Looper;

public class c_2 {
    public static class a_2 {
        public static final a_2 c = new a_2(GoogleApi.Settings.DEFAULT_SETTINGS);

        public final GoogleApi.Settings settings;

        public a_2(GoogleApi.Settings settings) {
            this.settings = settings;
        }

        public Looper looper() {
            return settings.zab;
        }
    }
}
