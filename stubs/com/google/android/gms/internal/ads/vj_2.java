// Stand-in for Play services ads' shrunk video controller (vj_2): a whether it plays; a() plays, b() pauses.
package com.google.android.gms.internal.ads;

public class vj_2 {
    public boolean a;

    public void a() {
        a = true;
    }

    public void b() {
        a = false;
    }
}
