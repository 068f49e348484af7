// Stand-in for Swrve's shrunk device-info step (g0_2): d the advertising id, b() reads it.
package com.swrve.sdk;

import android.content.Context;
import android.provider.Settings;

import androidx.annotation.Nullable;

public class g0_2 {
    private final Context context;
    @Nullable
    public String d;

    public g0_2(Context context) {
        this.context = context;
    }

    /** The device's id for advertising: with no ads service here, the Android id. */
    @Nullable
    public String b() {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
