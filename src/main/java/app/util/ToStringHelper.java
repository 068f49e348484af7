package app.util;

/**
 * Ends a toString() text: the last quoted value, its closing quote and the closing brace.
 */
public final class ToStringHelper {

    private ToStringHelper() {
    }

    public static String appendAndClose(StringBuilder builder, Object lastValue) {
        return builder.append(lastValue).append('\'').append('}').toString();
    }
}
