// Stand-in for Play services' shrunk Api (a_2): holds the served Api it names.
package com.google.android.gms.common.api;

public class a_2 {
    public final Api<?> api;

    public a_2(Api<?> api) {
        this.api = api;
    }
}
