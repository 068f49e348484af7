/*
 * Holds now-listening data as nullable strings: position as percentage and seconds, plus an id and
 * type, all Gson-exposed.
 */
package com.bellavex.model.user

import com.google.gson.annotations.Expose as SerializeOptions

import java.io.Serializable

class NowListening : Serializable {

    @SerializeOptions
    var current_position_percentage: String? = null

    @SerializeOptions
    var current_position_seconds: String? = null

    @SerializeOptions
    var id: String? = null

    @SerializeOptions
    var type: String? = null
}
