/*
 * Gson target for the mood response, holding its "data" array.
 */
package com.bellavex.model.moods

/*********************************
 ***** Mood Response
 ********************************/
class MoodResponse {
    var data: ArrayList<MoodItem>? = null
}
