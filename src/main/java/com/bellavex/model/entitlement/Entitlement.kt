/*
 * Gson-mapped entitlement with a title, an external id and an image URL, identified by its string
 * id.
 */
package com.bellavex.model.entitlement

import com.bellavex.model.BaseItem
import com.google.gson.annotations.SerializedName as FieldName
import java.io.Serializable

class Entitlement : BaseItem, Serializable {
    var title: String? = null

    @FieldName("external_id")
    var externalId: String? = null

    @FieldName("image_url")
    var imageUrl: String? = null

    /**
     * Kotlin's toString on a null id returns the text "null", not an empty string.
     */
    override fun getId(): String {
        return id.toString()
    }

    @JvmField
    var id: String? = null
}
