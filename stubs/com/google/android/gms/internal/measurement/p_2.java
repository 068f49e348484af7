// Stand-in for Play services measurement's shrunk script value (p_2), of its event rules engine.
package com.google.android.gms.internal.measurement;

public interface p_2 {
}
