// Stand-in for the shrunk kotlin.collections.CollectionsKt (o_2): G0 is toList, i0 is firstOrNull.
package kotlin.collections;

import java.util.ArrayList;
import java.util.List;

public final class o_2 {
    private o_2() {
    }

    public static <T> List<T> G0(Iterable<? extends T> items) {
        List<T> list = new ArrayList<>();
        for (T item : items) {
            list.add(item);
        }
        return list;
    }

    public static <T> T i0(List<? extends T> items) {
        return items.isEmpty() ? null : items.get(0);
    }
}
