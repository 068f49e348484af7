// Stand-in for Play services measurement's shrunk command handler group (v): refuses every command (y_2).
package com.google.android.gms.internal.measurement;

public class v_2 extends y_2 {
    public v_2() {
        super(0);
    }
}
