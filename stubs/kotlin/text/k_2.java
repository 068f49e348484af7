// Stand-in for the shrunk kotlin.text.StringsKt (k_2): w1 is endsWith(suffix, ignoreCase).
package kotlin.text;

public final class k_2 {
    private k_2() {
    }

    public static boolean w1(String text, String suffix, boolean ignoreCase) {
        if (!ignoreCase) {
            return text.endsWith(suffix);
        }
        return text.regionMatches(true, text.length() - suffix.length(), suffix, 0, suffix.length());
    }
}
