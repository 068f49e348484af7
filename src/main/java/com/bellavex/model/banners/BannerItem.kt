/*
 * Gson model for one banner, with JSON keys mapped through the FieldName alias of SerializedName.
 * Two read-only flags are computed from size.
 */
package com.bellavex.model.banners

import com.bellavex.model.BaseItem
import java.io.Serializable
import com.google.gson.annotations.SerializedName as FieldName

class BannerItem : BaseItem, Serializable {

    /**
     * Gives the text "null" when the JSON had no id.
     */
    override fun getId(): String {
        return id.toString()
    }

    // Kept as a plain field so no generated getter clashes with getId()
    @JvmField
    var id: Int? = null

    @FieldName("clickthrough_url")
    var clickthroughUrl: String? = null

    @FieldName("image_url")
    var imageUrl: String? = null

    var size: String? = null
    /**
     * The backing value is never read. The getter recomputes from size on each call, so the flag
     * is false when size is null.
     */
    var isSmall: Boolean = false
        get() = size.equals("small")
    var isMedium: Boolean = false
        get() = size.equals("medium")

    @FieldName("target_section")
    var targetSection: String? = null

    @FieldName("target_id")
    var targetId = 0

    /**
     * id and size are left out of this text.
     */
    override fun toString(): String {
        return "BannerItem(" +
                "clickthroughUrl=$clickthroughUrl, " +
                "imageUrl=$imageUrl, " +
                "targetSection=$targetSection, " +
                "targetId=$targetId)"
    }


}
