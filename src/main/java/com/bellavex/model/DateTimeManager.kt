/*
 * Parses timestamps written in a fixed date-time-offset pattern and turns them, or raw durations,
 * into display strings, with localized words fetched from StringRepo. Most string methods go
 * through getDate, which returns null on failure, so bad input yields null rather than an
 * exception. Day differences come from whole-day division of epoch milliseconds.
 */
package com.bellavex.model

import com.nornevan.c98fm.R
import com.bellavex.model.strings.StringRepo
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object DateTimeManager {

    private const val MILLISECONDS_IN_A_DAY = 86400000

    fun getDate(contentDateString: String?): Date? {
        val fmt = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZZZ", Locale.getDefault())
        return try {
            // Any exception, not just ParseException, is caught and mapped to null.
            fmt.parse(contentDateString)
        } catch (pe: Exception) {
            null
        }
    }

    fun getHour(contentDateString: String?): String? {
        val date = getDate(contentDateString)
        val cal = Calendar.getInstance()
        if (date == null) return null
        cal.time = date
        // Formats as 12-hour time with an AM/PM marker, for example 3:05PM; null when parsing
        // fails.
        return SimpleDateFormat("h:mma", Locale.getDefault()).format(cal.time)
    }

    fun getFuzzyDate(contentDateString: String?): String? {
        val fmt = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZZZ", Locale.getDefault())
        return try {
            // Null input returns null directly; an unparseable string is returned unchanged by the
            // catch below.
            val date = fmt.parse(contentDateString ?: return null)
            val numDays =
                ((System.currentTimeMillis() / MILLISECONDS_IN_A_DAY) - (date.time / MILLISECONDS_IN_A_DAY)).toInt()
            when {
                numDays == 0 -> StringRepo.get(R.string.date_today)
                // Anything under a year, including future dates with negative counts, shows day
                // and month only; older dates add the year.
                numDays < 365 -> SimpleDateFormat("dd MMMM", Locale.UK).format(date)
                else -> SimpleDateFormat("dd MMMM yyyy", Locale.UK).format(date)
            }
        } catch (pe: ParseException) {
            contentDateString
        }

    }

    fun getDuration(durationSecs: Long): String {
        // Seconds below a minute are dropped: 3725 becomes 1 hour 2 minutes, and under 60 seconds
        // yields an empty string.
        val hrs = durationSecs / 3600
        val mins = durationSecs % 3600 / 60
        val txt = StringBuilder()
        if (hrs > 0) {
            txt.append(hrs).append(" ")
            if (hrs == 1L)
                txt.append(StringRepo.get(R.string.date_hour))
            else
                txt.append(StringRepo.get(R.string.date_hours))
        }
        if (mins > 0) {
            if (hrs > 0) {
                txt.append(" ")
            }
            txt.append(mins).append(" ")
            if (mins == 1L) {
                txt.append(StringRepo.get(R.string.date_minute))
            } else {
                txt.append(StringRepo.get(R.string.date_minutes))
            }
        }
        return txt.toString()
    }

    /**
     * Same breakdown as getDuration but from milliseconds; a space and the suffix are then always
     * appended, even when both parts are empty.
     */
    fun getTimeLeft(timeRemainingMs: Int, suffix: String?): String {
        val hrs = timeRemainingMs / 3600000
        val mins = timeRemainingMs % 3600000 / 60000
        val txt = StringBuilder()
        if (hrs > 0) {
            txt.append(hrs).append(" ")
            if (hrs == 1)
                txt.append(StringRepo.get(R.string.date_hour))
            else
                txt.append(StringRepo.get(R.string.date_hours))
        }
        if (mins > 0) {
            if (hrs > 0) {
                txt.append(" ")
            }
            txt.append(mins).append(" ")
            if (mins == 1)
                txt.append(StringRepo.get(R.string.date_minute))
            else
                txt.append(StringRepo.get(R.string.date_minutes))
        }
        txt.append(" ").append(suffix)
        return txt.toString()
    }

    fun getDateDuration(contentDateString: String?, durationSecs: Long) =
        getFuzzyDate(contentDateString) + " - " + getDuration(durationSecs)

    fun getDateText(contentDateString: String?): String? {
        // Weekday abbreviation, day, month abbreviation and year in the device locale; null when
        // getDate fails.
        val fmt = SimpleDateFormat("EEE',' d MMM yyyy", Locale.getDefault())
        return try {
            fmt.format(getDate(contentDateString) ?: return null)
        } catch (pe: ParseException) {
            null
        }

    }

    fun getMonthText(contentDateString: String?): String? {
        val fmt = SimpleDateFormat("MMMM", Locale.getDefault())
        return try {
            fmt.format(getDate(contentDateString) ?: return null)
        } catch (pe: ParseException) {
            null
        }

    }

    fun getFuzzyDate(contentDate: Date): String? {
        // The sign is reversed from the string overload: past days are negative, so -1 means
        // yesterday and a future day falls to the day-month format.
        val numDays = (contentDate.time / MILLISECONDS_IN_A_DAY) - (Date().time / MILLISECONDS_IN_A_DAY)
        return when (numDays) {
            0L -> StringRepo.get(R.string.date_today)
            -1L -> StringRepo.get(R.string.date_yesterday)
            else -> SimpleDateFormat("dd MMMM", Locale.UK).format(contentDate)
        }
    }

    /**
     * Maps the current day to a Monday-first index from 0 to 6, with the else branch also giving
     * 0.
     */
    val dayOfWeek: Int
        get() {
            val calendar = Calendar.getInstance()
            return when (calendar.get(Calendar.DAY_OF_WEEK)) {
                Calendar.MONDAY -> 0
                Calendar.TUESDAY -> 1
                Calendar.WEDNESDAY -> 2
                Calendar.THURSDAY -> 3
                Calendar.FRIDAY -> 4
                Calendar.SATURDAY -> 5
                Calendar.SUNDAY -> 6
                else -> 0
            }
        }
}
