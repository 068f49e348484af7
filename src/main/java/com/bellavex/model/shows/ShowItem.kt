/*
 * Gson model of one show in the feed, where SerializedName (imported as FieldName) maps snake_case
 * JSON keys onto the properties. Besides the raw fields, it builds display strings: the schedule
 * days and time joined by a comma, and the presenters joined by commas without spaces.
 */
package com.bellavex.model.shows

import com.bellavex.model.BaseItem
import com.google.gson.annotations.SerializedName as FieldName
import java.io.Serializable

class ShowItem : BaseItem, Serializable {
    @FieldName("publisher_id")
    var publisherId: Int = 0

    @FieldName("station_id")
    var stationId: Int = 0
    @JvmField
    var id: Int? = null
    var title: String? = null
    var presenters: ArrayList<String>? = null
    @FieldName("schedule_days")
    var showDays: String? = null
    @FieldName("schedule_time")
    var showTime: String? = null
    @FieldName("logo_url")
    var logoUrl: String? = null
    @FieldName("logo_thumbnail_url")
    var logoThumbnailUrl: String? = null
    @FieldName("show_type")
    var showType: String? = null
    var description: String? = null
    var tags: ArrayList<String>? = null
    @FieldName("category_id")
    var categoryId: Int = 0

    var contacts: ContactsItem? = null

    @FieldName("share_url")
    var shareUrl: String? = null

    @FieldName("sponsor_logo_url")
    var sponsorLogoUrl: String? = null

    /**
     * A null id becomes the string "null".
     */
    override fun getId(): String = id.toString()



    /**
     * For example, days "Mon-Fri" and time "9:00" give "Mon-Fri, 9:00". When only one of them is
     * set, it appears alone, and when neither is set the result is an empty string.
     */
    fun getDaysAndTime() : String{
        val str = StringBuilder()
        showDays?.let { str.append(it) }

        showTime?.let {
            if (showDays != null) str.append(", ")
            str.append(it)
        }
        return str.toString()
    }

    override fun toString() =
        "ShowItem(id=$id, title=$title, showTime=$showTime, showDays=$showDays, logoUrl=$logoUrl)"

    /**
     * For example, ["Ann", "Bo"] gives "Ann,Bo", while a null or empty list gives an empty string.
     */
    fun getPresenters(): String {
        return StringBuilder().apply {
            presenters?.let {
                for (presenter in it) {
                    if (length > 0) append(",")
                    append(presenter)
                }
            }
        }.toString()
    }
}
