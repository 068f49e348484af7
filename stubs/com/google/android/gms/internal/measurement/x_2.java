// Stand-in for Play services measurement's shrunk command handler group (x): refuses every command (y_2).
package com.google.android.gms.internal.measurement;

public class x_2 extends y_2 {
    public x_2(int group) {
        super(group);
    }
}
