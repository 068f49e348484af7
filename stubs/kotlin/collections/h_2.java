// Stand-in for the shrunk kotlin.collections.ArraysKt (h_2): m0 is contains, element first.
package kotlin.collections;

public final class h_2 {
    private h_2() {
    }

    public static <T> boolean m0(T element, T[] array) {
        for (T item : array) {
            if (element == null ? item == null : element.equals(item)) {
                return true;
            }
        }
        return false;
    }
}
