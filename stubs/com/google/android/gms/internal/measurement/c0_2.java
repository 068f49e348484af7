// Stand-in for Play services measurement's shrunk value function (c0_2): turns a value into a scope or value.
package com.google.android.gms.internal.measurement;

public interface c0_2 {
    Object a(p_2 value);
}
