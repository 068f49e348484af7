// Stand-in for Play services' shrunk Preconditions (m_2): its checks under the shrunk build's names.
package com.google.android.gms.common.internal;

public final class m_2 {
    private m_2() {
    }

    /** checkNotNull */
    public static <T> T j(T value) {
        return Preconditions.checkNotNull(value);
    }

    /** checkNotEmpty */
    public static String g(String value) {
        return Preconditions.checkNotEmpty(value);
    }

    /** checkArgument, message first */
    public static void a(String message, boolean condition) {
        Preconditions.checkArgument(condition, message);
    }

    /** checkMainThread */
    public static void f(String message) {
        Preconditions.checkMainThread(message);
    }
}
