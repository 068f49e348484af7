// Stand-in for the shrunk kotlin.text.StringsKt (l_2): d2 is substringAfter(delimiter, missingDelimiterValue).
package kotlin.text;

public final class l_2 {
    private l_2() {
    }

    public static String d2(String text, String delimiter, String missingDelimiterValue) {
        int index = text.indexOf(delimiter);
        return index == -1 ? missingDelimiterValue : text.substring(index + delimiter.length());
    }
}
