/*
 * Holds one now-playing or schedule entry that Gson fills from snake_case JSON keys; it is
 * Serializable so StreamItem can write it into a Parcel.
 */
package com.bellavex.model.streams

import com.google.gson.annotations.SerializedName as FieldName
import java.io.Serializable

class NowPlayingItem : Serializable{
    var label: String? = null
    @FieldName("logo_url")
    var logoUrl: String? = null
    @FieldName("start_time")
    var startTime: String? = null
    @FieldName("finish_time")
    var finishTime: String? = null

    /**
     * True when either the label or the logo is null or empty, even if both times are set.
     */
    val isEmpty: Boolean
        get() = label.isNullOrEmpty() || logoUrl.isNullOrEmpty()

    override fun toString(): String {
        return "NowPlayingItem(label=$label, logoUrl=$logoUrl, startTime=$startTime, finishTime=$finishTime)"
    }

}
