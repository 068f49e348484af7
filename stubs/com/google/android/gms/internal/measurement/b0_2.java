// Stand-in for Play services measurement's shrunk command handler group (b0): refuses every command (y_2).
package com.google.android.gms.internal.measurement;

public class b0_2 extends y_2 {
    public b0_2() {
        super(0);
    }
}
