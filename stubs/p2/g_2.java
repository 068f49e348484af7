// Stand-in for Play services measurement's shrunk rules-engine scope (g_2): named values, in a scope or its parent's.
package p2;

import com.google.android.gms.internal.measurement.p_2;

import java.util.HashMap;
import java.util.Map;

public class g_2 {
    private final g_2 parent;
    private final Map<String, p_2> values = new HashMap<>();

    public g_2(g_2 parent) {
        this.parent = parent;
    }

    /** A child scope. */
    public g_2 d() {
        return new g_2(this);
    }

    /** Sets the value in this scope. */
    public void h(String name, p_2 value) {
        values.put(name, value);
    }

    public p_2 get(String name) {
        if (values.containsKey(name)) return values.get(name);
        return parent == null ? null : parent.get(name);
    }
}
