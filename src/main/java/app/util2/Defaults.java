package app.util2;

public final class Defaults {

    /**
     * Fallback for a missing number, such as the size of a null result.
     */
    public static final int defaultValue = 0;

    // The SDK's log level, read before each of its log lines
    public static final int LOG_LEVEL = util.SdkConstants.LOG_LEVEL;

}
