package app.util2;

import java.util.concurrent.TimeUnit;

public final class TimeConstants {

    public static final long oneHourMillis = TimeUnit.MILLISECONDS.convert(1, TimeUnit.HOURS);
    /**
     * 90 days = 7776000000 ms, beyond the int range, so these are long.
     */
    public static final long ninetyDaysMillis = TimeUnit.MILLISECONDS.convert(90, TimeUnit.DAYS);

    static {
        // Computed but not kept
        TimeUnit.MILLISECONDS.convert(21, TimeUnit.DAYS);
        TimeUnit.MILLISECONDS.convert(84, TimeUnit.DAYS);
    }

    /**
     * Math.round widens the int to float; 1500 and 15000 stay exact.
     */
    public static final int smallSizeLimit = Math.round(1500);
    public static final int largeSizeLimit = Math.round(15000);

    // The SDK's log level, read before each of its log lines (sizeLimit is the shrunk build's name for it)
    public static final int LOG_LEVEL = util.SdkConstants.LOG_LEVEL;
    public static final int sizeLimit = LOG_LEVEL;
    public static final int level = LOG_LEVEL;
    public static final int TRACE_LEVEL = LOG_LEVEL;

    // How long (ms) a prototype cluster's points are kept by default
    public static final long DEFAULT_PROTO_DURATION = TimeUnit.MILLISECONDS.convert(84, TimeUnit.DAYS);

}
