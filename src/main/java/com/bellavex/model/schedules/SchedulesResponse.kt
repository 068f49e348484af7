/*
 * Holds the list of schedules read from a schedules response.
 */
package com.bellavex.model.schedules

class SchedulesResponse {
    var data : ArrayList<Schedule>? = null
}
