/*
 * True only for a non-null list that has at least one element, so both null and empty lists give
 * false.
 */
package app.util2;

import java.util.List;

public final class ListUtils {

    public static boolean isNotEmpty(List<?> list) {
        boolean rv = true;
        if (list == null) {
            rv = false;
        } else {
            if (list.isEmpty()) {
                rv = false;
            }
        }
        return rv;
    }

}
