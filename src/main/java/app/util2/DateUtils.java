/*
 * Date helpers. They share static SimpleDateFormat patterns pinned to Locale.US for ISO-like text,
 * and Calendar and TimeZone calls for the device's default zone. The helpers cover formatting with
 * a numeric offset, parsing with an epoch fallback, day-of-year comparison, and a day-count
 * threshold that a stored preference can override.
 */
package app.util2;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import helpers.CallHelpers;
import app.store.PreferenceStore;

import static java.util.Calendar.DAY_OF_YEAR;

public final class DateUtils {

    public static final SimpleDateFormat dayMonthFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.US);

    static {
        // Created but not kept
        new SimpleDateFormat("Z", Locale.US);
    }

    /**
     * Z prints the zone as a sign and four digits, such as +0200.
     */
    public static final SimpleDateFormat isoZoneFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);
    /**
     * This pattern has no zone, so parsing and formatting use the default time zone.
     */
    public static final SimpleDateFormat isoFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
    public static final SimpleDateFormat isoFormatAlt = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);

    public static String formatDate(long millis) {
        return isoZoneFormat.format(new Date(millis));
    }

    /**
     * The result is in milliseconds and includes daylight saving at the current instant, for
     * example 3600000 for UTC+1.
     */
    public static long getTimezoneOffset() {
        TimeZone tz = TimeZone.getDefault();
        return tz.getOffset(System.currentTimeMillis());
    }

    /**
     * Returns 0, the epoch, when the text does not match. Parsing starts at the beginning of the
     * string and may ignore trailing text, such as a zone suffix.
     */
    public static long parseIsoDate(String dateString) {
        long rv = new Date(0).getTime();
        try {
            rv = isoFormat.parse(dateString).getTime();
        } catch (ParseException e) {
            // Falls back to the epoch
        }
        return rv;
    }

    /**
     * True when the override flag is set or more than the given number of days
     * has passed since {@code other}
     */
    public static boolean isDueForMassProcessing(PreferenceStore preferenceStore, long now, long other, long days) {
        formatDate(now);
        formatDate(other);
        return preferenceStore.getSecurePrefs().getBoolean("OVERRIDE_MASS_PROCESSING", false) || now > other + TimeUnit.DAYS.toMillis(days);
    }

    /**
     * True only when now is strictly later and the day-of-year differs in the default zone. The
     * year is not compared, so the first of January in two different years counts as the same day.
     */
    public static boolean isDifferentDay(long now, long other) {
        Calendar calNow = Calendar.getInstance();
        calNow.setLenient(true);
        calNow.setTimeInMillis(now);
        Calendar calOther = Calendar.getInstance();
        calOther.setLenient(true);
        calOther.setTimeInMillis(other);
        return now > other && !(calNow.get(DAY_OF_YEAR) == calOther.get(DAY_OF_YEAR));
    }

    /**
     * Calendar counts the day of year from 1, in the default zone.
     */
    public static int getDayOfYear(long timestamp) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(timestamp);
        return c.get(DAY_OF_YEAR);
    }

    /**
     * The time part is epoch shown in the default zone, and offsetMs only sets the suffix. For
     * 19800000 ms, the hours are 5 and the minutes are 330 % 60 = 30, giving "+0530". For
     * -19800000, abs turns -5 and -30 into "-0530".
     */
    public static String formatWithOffset(long epoch, long offsetMs) {
        Calendar calWithOffset = Calendar.getInstance();
        calWithOffset.setTimeInMillis(epoch);
        String offset = (offsetMs >= 0 ? "+" : "-") +
                String.format(Locale.US, "%02d%02d",
                        Math.abs((offsetMs / (60 * 60 * 1000))),
                        Math.abs(((offsetMs / (60 * 1000)) % 60)));
        return CallHelpers.concat(isoFormat.format(calWithOffset.getTime()), offset);
    }

}
