/*
 * Holds one alert as Gson decodes it from the feed, with the id, image, type, title and body
 * fields read directly. The expiration date is parsed from the raw text on demand.
 */
package com.bellavex.model.alert

import com.bellavex.model.BaseItem
import com.google.gson.annotations.SerializedName as FieldName
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class AlertItem : BaseItem {

    @JvmField
    var id: Int? = null

    @FieldName("expiration_date")
    private var expirationDate: String? = null
    /**
     * Each read parses the raw expiration_date text again. It is null when that text is null, and
     * text that does not match the pattern makes parse throw ParseException.
     */
    var expiration: Date? = null
        get() {
            val dateFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)
            return expirationDate?.let { dateFormat.parse(it) }
        }
        set(value) {
            field = value
        }

    @FieldName("image_url")
    var imageUrl: String? = null

    var type: String? = null
    var title: String? = null
    var body: String? = null
    /**
     * Kotlin's toString on a null Int gives the text "null", so an alert without an id still
     * returns a string.
     */
    override fun getId(): String {
        return id.toString()
    }
}
