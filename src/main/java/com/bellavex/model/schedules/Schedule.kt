/*
 * Holds one station's weekly timetable as seven nullable per-day lists of ScheduleItem, and
 * answers which item is airing now and which comes next. Two day numberings meet here: callers
 * pass a Monday-based index from 0 to 6, while the current day comes from Calendar.DAY_OF_WEEK,
 * where Sunday is 1 and Saturday is 7. getOnNow and getOnNext pick today's list through
 * getDayOfWeek and then scan it in list order with ScheduleItem.isOnNow, so the results depend on
 * the order in which the lists were filled. A null day list gives null rather than an empty
 * result.
 */
package com.bellavex.model.schedules

import com.bellavex.model.stations.StationItem
import java.util.Calendar

class Schedule {

    var station: StationItem? = null
    var monday: ArrayList<ScheduleItem>? = null
    var tuesday: ArrayList<ScheduleItem>? = null
    var wednesday: ArrayList<ScheduleItem>? = null
    var thursday: ArrayList<ScheduleItem>? = null
    var friday: ArrayList<ScheduleItem>? = null
    var saturday: ArrayList<ScheduleItem>? = null
    var sunday: ArrayList<ScheduleItem>? = null

    override fun toString(): String {
        return "Schedule(station=$station, monday=$monday, tuesday=$tuesday, wednesday=$wednesday, thursday=$thursday, friday=$friday, saturday=$saturday, sunday=$sunday)"
    }

    /**
     * Returns the first item whose isOnNow is true; if two overlapping items both report on now,
     * the earlier one in the list wins.
     */
    private fun findOnNow(day: ArrayList<ScheduleItem>): ScheduleItem? {
        return day.firstOrNull { it.isOnNow() }
    }

    /**
     * Returns the item right after the first on-now item; for [A, B, C] with B airing, it returns
     * C. The result is null when nothing is airing or the airing item is last, and the search
     * never moves on to the next day's list.
     */
    private fun findOnNext(day: ArrayList<ScheduleItem>): ScheduleItem? {
        var showFound = false
        day.forEach { scheduleItem ->
            when (showFound) {
                true -> {
                    return scheduleItem
                }
                else -> showFound = scheduleItem.isOnNow()
            }
        }
        return null
    }

    fun hasSchedule(): Boolean {
        // True when at least one day list is set, even if that list is empty.
        return !(monday == null && tuesday == null && wednesday == null && thursday == null && friday == null && saturday == null && sunday == null)
    }

    /**
     * Maps 0 to Monday through 5 to Saturday; 6 and every other value, negatives included, fall
     * through to Sunday.
     */
    fun getSchedule(dayIdx : Int): ArrayList<ScheduleItem>? {
        return when (dayIdx) {
            0 -> monday
            1 -> tuesday
            2 -> wednesday
            3 -> thursday
            4 -> friday
            5 -> saturday
            else -> sunday
        }
    }

    /**
     * True only when dayIdx, on the same Monday=0 scale as getSchedule, names today; out-of-range
     * indexes give false here, even though getSchedule maps them to Sunday.
     */
    fun isScheduleToday(dayIdx : Int): Boolean {
        val dayOfWeek = getDayOfWeek()
        return when {
            dayOfWeek == Calendar.MONDAY && dayIdx == 0 -> true
            dayOfWeek == Calendar.TUESDAY && dayIdx == 1 -> true
            dayOfWeek == Calendar.WEDNESDAY && dayIdx == 2 -> true
            dayOfWeek == Calendar.THURSDAY && dayIdx == 3 -> true
            dayOfWeek == Calendar.FRIDAY && dayIdx == 4 -> true
            dayOfWeek == Calendar.SATURDAY && dayIdx == 5 -> true
            dayOfWeek == Calendar.SUNDAY && dayIdx == 6 -> true
            else -> false
        }
    }

    fun getOnNow(): ScheduleItem? {
        // Calendar.SUNDAY reaches the else branch, and a null list for today returns null without
        // any scan.
        return when (getDayOfWeek()) {
            Calendar.MONDAY -> if (monday != null) findOnNow(monday!!) else null
            Calendar.TUESDAY -> if (tuesday != null) findOnNow(tuesday!!) else null
            Calendar.WEDNESDAY -> if (wednesday != null) findOnNow(wednesday!!) else null
            Calendar.THURSDAY -> if (thursday != null) findOnNow(thursday!!) else null
            Calendar.FRIDAY -> if (friday != null) findOnNow(friday!!) else null
            Calendar.SATURDAY -> if (saturday != null) findOnNow(saturday!!) else null
            else -> if (sunday != null) findOnNow(sunday!!) else null
        }
    }

    fun getOnNext(): ScheduleItem? {
        return when (getDayOfWeek()) {
            Calendar.MONDAY -> if (monday != null) findOnNext(monday!!) else null
            Calendar.TUESDAY -> if (tuesday != null) findOnNext(tuesday!!) else null
            Calendar.WEDNESDAY -> if (wednesday != null) findOnNext(wednesday!!) else null
            Calendar.THURSDAY -> if (thursday != null) findOnNext(thursday!!) else null
            Calendar.FRIDAY -> if (friday != null) findOnNext(friday!!) else null
            Calendar.SATURDAY -> if (saturday != null) findOnNext(saturday!!) else null
            else -> if (sunday != null) findOnNext(sunday!!) else null
        }
    }

    /**
     * Calendar.getInstance uses the device's default time zone and locale, so this is the device's
     * local weekday.
     */
    fun getDayOfWeek(): Int {
        return Calendar.getInstance().get(Calendar.DAY_OF_WEEK)
    }
}
