package app.media;

import java.util.List;

/**
 * String building helpers.
 */
public final class StringUtils {

    private StringUtils() {
    }

    /**
     * The parts joined as Java's string concatenation joins them (null reads "null").
     */
    public static String concat(Object... parts) {
        StringBuilder builder = new StringBuilder();
        for (Object part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }

    /**
     * Appends the list and then the closing character, and answers the whole text.
     */
    public static String appendListAndChar(StringBuilder builder, List<?> list, char closing) {
        return builder.append(list).append(closing).toString();
    }

    /**
     * The number behind the padding text, e.g. zeroPad("0", 7) is "07".
     */
    public static String zeroPad(String padding, int number) {
        return padding + number;
    }
}
