// Stand-in for Play services cast's shrunk module (a0_2): the cast module's state (no Cast device is rebuilt).
package com.google.android.gms.internal.cast;

public class a0_2 {
    public boolean transferToLocalEnabled;
}
