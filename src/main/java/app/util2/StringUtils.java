/*
 * True for a non-null string with at least one non-whitespace character, so "   " gives false.
 */
package app.util2;

public final class StringUtils {

    public static boolean isNotBlank(String s) {
        return (s != null) && !s.trim()
              .isEmpty();
    }

}
