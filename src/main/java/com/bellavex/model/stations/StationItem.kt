/*
 * Describes one station as read from the station feed. Gson fills the fields, using the serialized
 * names where the JSON keys differ, and the repo finds and compares items by id. Equality and hash
 * use only id, and isMainStation decides which id counts as the main station for the running app.
 */
package com.bellavex.model.stations

import androidx.lifecycle.w_2
import com.bellavex.AppInstance
import com.bellavex.model.BaseItem
import com.google.gson.annotations.SerializedName as FieldName
import java.io.Serializable

class StationItem: BaseItem, Serializable {
    /**
     * JvmField leaves id without a generated getter, so its JVM name does not clash with the getId
     * override below that returns a String.
     */
    @JvmField
    var id: Int? = null
    var title: String? = null
    var type: String? = null
    @FieldName("brand_accent")
    var brandAccent: String? = null
    var logos: LogosItem? = null
    @FieldName("parent_station_id")
    var parentStationId: Int? = null
    @FieldName("publisher_id")
    var publisherId: Int? = null
    @FieldName("show_onboarding")
    var showOnboarding: Boolean? = null
    @FieldName("button_background_colour")
    var buttonBackgroundColor: String? = null
    @FieldName("background_colour")
    var backgroundColor: String? = null
    /**
     * Marked transient, so Java serialization and Gson, which skips transient fields by default,
     * both leave the selection state out.
     */
    @Transient
    var selected = w_2<Boolean>()

    /**
     * Two items with the same id are equal whatever their other fields hold, and two items with a
     * null id are equal as well.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as StationItem

        if (id != other.id) return false

        return true
    }

    override fun hashCode(): Int {
        // Kept in step with equals: a null id hashes to 0, and any other id hashes to itself.
        return id ?: 0
    }

    override fun getId(): String {
        return id.toString()
    }

    fun isMainStation(): Boolean {
        // the spin app reads its station key from the preferences, other apps use the app id
        val appId = when (AppInstance.instance?.appId == "spin") {
            true -> AppInstance.instance?.preferences?.getString(
                "SpinAPIID",
                "spin-1038"
            )
            else -> AppInstance.instance?.appId
        }
        // Example: with app id 98fm only the item with id 1 is main, and any key not listed gives
        // false.
        return when (appId) {
            "spin-1038" -> id == 37
            "spin-south-west" -> id == 36
            "98fm" -> id == 1
            "today-fm" -> id == 26
            "newstalk" -> id == 5
            "otb-sports" -> id == 11
            else -> false
        }
    }

    override fun toString(): String {
        return "StationItem(id=$id, title=$title, type=$type, brandAccent=$brandAccent, logos=$logos, parentStationId=$parentStationId, publisherId=$publisherId, showOnboarding=$showOnboarding, buttonBackgroundColor=$buttonBackgroundColor, backgroundColor=$backgroundColor)"
    }


}
