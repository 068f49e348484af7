// Stand-in for a shrinker-merged helper class (k_2) of outlined string building.
package androidx.activity;

public final class k_2 {
    private k_2() {
    }

    /** The text followed by the number, built with the given starting capacity. */
    public static String c(int capacity, String text, int value) {
        return new StringBuilder(capacity).append(text).append(value).toString();
    }
}
