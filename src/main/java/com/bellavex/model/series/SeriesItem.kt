package com.bellavex.model.series

import androidx.lifecycle.MutableLiveData
import com.bellavex.model.BaseItem
import com.bellavex.model.entitlement.Entitlement
import org.json.JSONArray
import org.json.JSONObject
import com.google.gson.annotations.SerializedName as FieldName
import java.io.ObjectInputStream
import java.io.Serializable

class SeriesItem : BaseItem, Serializable {

    //region Properties ===============================================================================================

    override fun getId(): String {
        return id.toString()
    }

    // Kept as a plain field so no generated getter clashes with getId()
    @JvmField
    var id: Int? = null

    var title: String? = null

    var description: String? = null

    @FieldName("logo_url")
    var logoUrl: String? = null

    @FieldName("logo_thumbnail_url")
    var logoThumbnailUrl: String? = null

    @FieldName("share_url")
    var shareUrl: String? = null

    @FieldName("show_id")
    var showId: Int? = null

    @FieldName("publisher_id")
    var publisherId: Int? = null

    @FieldName("category_ids")
    var categoryIds: List<Int> = arrayListOf()

    var paywall: Boolean? = null

    @FieldName("offer_id")
    var offerId: String? = null

    var entitlement: Entitlement? = null

    // Whether the user follows this series
    @Transient
    var selected: MutableLiveData<Boolean?> = MutableLiveData()

    //endregion Properties

    //region Helpers ==================================================================================================

    /**
     * The body sent to the user feed to add this series to the user's favourites
     */
    val json: JSONObject
        get() = JSONObject().apply {
            put("favourites", JSONArray().apply {
                put(JSONObject().apply {
                    put("content_id", id)
                    put("content_type", "series")
                })
            })
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as SeriesItem

        if (id != other.id) return false
        if (title != other.title) return false
        if (logoUrl != other.logoUrl) return false
        if (paywall != other.paywall) return false

        return true
    }

    override fun hashCode(): Int {
        return id ?: 0
    }

    private fun readObject(input: ObjectInputStream) {
        input.defaultReadObject()
        selected = MutableLiveData()
    }

    override fun toString(): String {
        return "SeriesItem(id=$id, title=$title, logoUrl=$logoUrl, paywall=$paywall, selected=${selected.value})"
    }

    //endregion Helpers
}
