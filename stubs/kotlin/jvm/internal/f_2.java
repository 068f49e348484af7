// Stand-in for the shrunk kotlin.jvm.internal.Intrinsics (f_2): l throws for a lateinit property read before it was set.
package kotlin.jvm.internal;

import kotlin.UninitializedPropertyAccessException;

public final class f_2 {
    private f_2() {
    }

    public static void l(String propertyName) {
        throw new UninitializedPropertyAccessException("lateinit property " + propertyName + " has not been initialized");
    }
}
