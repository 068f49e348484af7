// Stand-in for Play services measurement's shrunk checks (k4_2): c() checks a scope is given.
package com.google.android.gms.internal.measurement;

public final class k4_2 {
    private k4_2() {
    }

    public static <T> T c(T scope) {
        if (scope == null) throw new IllegalStateException("No evaluation scope");
        return scope;
    }
}
