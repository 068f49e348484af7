// Stand-in for Play services ads' shrunk app settings (ih_2): e the settings JSON, f when it was last updated.
package com.google.android.gms.internal.ads;

public class ih_2 {
    public final String e;
    public final long f;

    public ih_2(String json, long lastUpdateMs) {
        this.e = json;
        this.f = lastUpdateMs;
    }
}
