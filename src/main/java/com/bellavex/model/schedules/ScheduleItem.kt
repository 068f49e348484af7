/*
 * Models one timetable slot read from JSON, with show_id, start_time and end_time, where the times
 * are HH:mm clock strings, and derives display text and live status from them. parseStartTime and
 * parseEndTime turn the strings into milliseconds since midnight, and getCurrentPlayedPercent and
 * getSecondsUntilEnd compare those values with the current Europe/London time of day. isOnNow
 * makes its own comparison on HHMM integers. The two conversion helpers produce 12-hour strings
 * through SimpleDateFormat, with the AM/PM symbols replaced before formatting.
 */
package com.bellavex.model.schedules

import com.bellavex.model.BaseItem
import com.bellavex.model.shows.ShowItem
import com.bellavex.model.shows.ShowRepo
import java.io.Serializable
import java.text.DateFormat
import java.text.DateFormatSymbols
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import kotlin.reflect.jvm.internal.impl.load.kotlin.h_2
import com.google.gson.annotations.SerializedName as FieldName

class ScheduleItem : BaseItem, Serializable {

    @JvmField
    var id: Int? = null

    @FieldName("show_id")
    var showId = 0

    @FieldName("start_time")
    var startTime: String? = null

    @FieldName("end_time")
    var endTime: String? = null

    /**
     * Transient keeps both formatters out of Java serialization and out of Gson, which skips
     * transient fields by default; both read and write clock times in the Europe/London zone.
     */
    @Transient
    private val inputSdf = SimpleDateFormat("HH:mm", Locale.US).apply {
        timeZone = TimeZone.getTimeZone("Europe/London")
    }

    @Transient
    private val outputSdf = SimpleDateFormat("h:mma", Locale.US).apply {
        timeZone = TimeZone.getTimeZone("Europe/London")
    }

    /**
     * Kotlin's nullable toString gives the text "null" when id is unset.
     */
    override fun getId(): String {
        return id.toString()
    }

    /**
     * The hash is the id, or 0 when id is null.
     */
    override fun hashCode(): Int {
        return id ?: 0
    }

    /**
     * Equality compares only showId, startTime and endTime; id is not compared.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as ScheduleItem
        when {
            showId != other.showId -> return false
            startTime != other.startTime -> return false
            endTime != other.endTime -> return false
        }
        return true
    }

    fun getShow(): ShowItem? {
        return ShowRepo.getShow(showId)
    }

    /**
     * Reads startTime as a UTC clock time on 1 January 1970, then formats the same instant in the
     * device zone; "18:30" on a device one hour ahead of UTC gives "19:30". A null or malformed
     * time makes parse throw ParseException, and the result is null.
     */
    fun getLocalStartTime() : String? {
        val formatter: DateFormat = SimpleDateFormat("HH:mm", Locale.US)
        formatter.timeZone = TimeZone.getTimeZone("UTC")
        return try {
            val shedTime = formatter.parse(startTime ?: "")
            formatter.timeZone = TimeZone.getDefault()
            if (shedTime != null) {
                formatter.format(shedTime)
            } else {
                null
            }
        } catch (e: ParseException) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Same conversion as getLocalStartTime, applied to endTime.
     */
    fun getLocalEndTime() : String? {
        val formatter: DateFormat = SimpleDateFormat("HH:mm", Locale.US)
        formatter.timeZone = TimeZone.getTimeZone("UTC")
        return try {
            val shedTime = formatter.parse(endTime?:"")
            formatter.timeZone = TimeZone.getDefault()
            if (shedTime != null) {
                formatter.format(shedTime)
            } else {
                null
            }
        } catch (e: ParseException) {
            e.printStackTrace()
            null
        }
    }

    /**
     * The parse lands on the UTC epoch day, so the result is milliseconds since midnight; "01:30"
     * gives 5,400,000. A null or unparseable string gives 0.
     */
    private fun parseStartTime(startTime: String?): Long {
        val formatter: DateFormat = SimpleDateFormat("HH:mm", Locale.US)
        formatter.timeZone = TimeZone.getTimeZone("UTC")
        return try {
            val startTime = formatter.parse(startTime?:"")
            startTime?.time ?: 0
        } catch (e: ParseException) {
            e.printStackTrace()
            0
        }
    }

    private fun parseEndTime(endTime: String?, startTimeMs: Long): Long {
        val formatter: DateFormat = SimpleDateFormat("HH:mm", Locale.US)
        formatter.timeZone = TimeZone.getTimeZone("UTC")
        return try {
            val endTime = formatter.parse(endTime?:"")
            var endTimeMs = endTime?.time ?: 0
            // An end earlier than the start means the slot runs past midnight, so one day is
            // added; 23:00 to 01:00 gives 82,800,000 and 90,000,000.
            if (endTime != null && startTimeMs > endTimeMs) {
                endTimeMs += 24*60*60*1000
            }
            endTimeMs
        } catch (e: ParseException) {
            e.printStackTrace()
            0
        }
    }

    fun getCurrentPlayedPercent(): Int {
        return try {
            val startTimeMillis = parseStartTime(startTime)
            val endTimeMillis = parseEndTime(endTime, startTimeMillis)
            // Current Europe/London time of day in milliseconds: the UTC epoch time plus the
            // London offset, reduced modulo one day (86,400,000).
            val currentMillis = (System.currentTimeMillis() + TimeZone.getTimeZone("Europe/London").getOffset(System.currentTimeMillis())) % 86400000
            // Only times strictly after the start and before the end count. For 10:00 to 12:00 at
            // 11:00, the result is 100 * 3,600,000 / 7,200,000 = 50. Every other case, and any
            // exception, gives 0.
            if (currentMillis in startTimeMillis+1 until endTimeMillis) {
                ((100 * (currentMillis - startTimeMillis)) / (endTimeMillis - startTimeMillis)).toInt()
            } else {
                0
            }
        } catch (e: Exception) {
            0
        }
    }

    fun getSecondsUntilEnd(): Int {
        return try {
            val startTimeMillis = parseStartTime(startTime)
            val endTimeMillis = parseEndTime(endTime, startTimeMillis)
            val currentMillis = (System.currentTimeMillis() + TimeZone.getTimeZone("Europe/London").getOffset(System.currentTimeMillis())) % 86400000
            // Negative once the end has passed; with an end of 12:00 at 11:59:30, the result is 30
            // seconds.
            val millisUntilEnd = endTimeMillis - currentMillis
            (millisUntilEnd / 1000).toInt()
        } catch (e: Exception) {
            0
        }
    }

    fun getEndShort(): String? {
        return convertToAmPmShort(endTime)
    }

    fun getStartShort(): String? {
        return convertToAmPmShort(startTime)
    }

    /**
     * Both ends go through convertToAmPm, so an unparseable time appears unchanged in the range.
     */
    fun getTime(): String {
        return "${convertToAmPm(startTime)} - ${convertToAmPm(endTime)}"
    }

    fun getTime(prefix : String): String {
        return "$prefix ${getTime()}"
    }

    fun isOnNow(): Boolean {
        return try {
            val cal: Calendar = Calendar.getInstance(TimeZone.getTimeZone("Europe/London"))
            // Clock times become HHMM integers, so 09:30 is 930, and they are compared with the
            // current Europe/London hour and minute.
            val currentTime: Int = cal.get(Calendar.HOUR_OF_DAY) * 100 + cal.get(Calendar.MINUTE)
            val startTime = Integer.parseInt(startTime!!.replace(":", ""))
            val endTime = Integer.parseInt(endTime!!.replace(":", ""))
            // An end at or before the start means the slot crosses midnight, so the slot is on if
            // now is past the start or before the end. For 09:00 to 10:30 at 10:15, 1015 lies in
            // [900, 1029), so the result is true.
            if (endTime <= startTime) startTime <= currentTime || currentTime < endTime-1
            else startTime <= currentTime && currentTime < endTime-1
        } catch (e: Exception) {
            // A null time (through !!) or non-numeric text lands here, and the slot reports as not
            // on.
            false
        }
    }

    /**
     * Parses with the London-zone inputSdf and formats with outputSdf, whose symbols are reset on
     * every call before formatting. For example, "14:05" becomes 2:05 followed by the PM entry of
     * the assigned symbols. Any failure, a null input included, returns the input unchanged.
     */
    private fun convertToAmPm(time24: String?): String? {
        return try {
            // Parse the input time
            val date = inputSdf.parse(time24)
            val symbols = DateFormatSymbols(Locale.getDefault())
            symbols.amPmStrings = h_2.l
            outputSdf.dateFormatSymbols = symbols
            // Format the date to the output format
            outputSdf.format(date)
        } catch (e: Exception) {
            e.printStackTrace()
            time24  // Return the original time string if parsing fails
        }
    }

    /**
     * Parses the same way as convertToAmPm, but formats with a newly built "h:mma" formatter that
     * carries a different symbol set, so outputSdf is not changed.
     */
    private fun convertToAmPmShort(time24: String?): String? {
        return try {
            // Parse the input time
            val date = inputSdf.parse(time24)
            val symbols = DateFormatSymbols(Locale.getDefault())
            symbols.amPmStrings = h_2.m
            val format = SimpleDateFormat("h:mma", Locale.US).apply {
                dateFormatSymbols = symbols
            }
            // Format the date to the output format
            format.format(date)
        } catch (e: Exception) {
            e.printStackTrace()
            time24  // Return the original time string if parsing fails
        }
    }

    override fun toString() = "ScheduleItem(showId=$showId, startTime=$startTime, endTime=$endTime)"

}
