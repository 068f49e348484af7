package com.bellavex.model.playlist

import com.bellavex.model.BaseItem

import com.google.gson.annotations.SerializedName as FieldName

class PlaylistItem() : BaseItem {
    // Getter gets its own JVM name so it does not clash with getId(): String
    @get:JvmName("getNumericId")
    var id: Int? = null
        get() = field
        set(value) { field = value }
    var title: String? = null
    var type: String? = null
    var imageUrl: String? = null
    @FieldName("show_id")
    var showId: Int? = null
    @FieldName("content_url")
    var contentUrl: String? = null

    /**
     * Returns "null" rather than null when id is unset.
     */
    override fun getId(): String? {
        return id.toString()
    }
}
