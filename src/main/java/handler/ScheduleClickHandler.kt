package handler

import com.bellavex.model.schedules.ScheduleItem

/**
 * Told when a show of a day's schedule is clicked
 */
interface ScheduleClickHandler {
    fun onScheduleSelected(item: ScheduleItem)
}
