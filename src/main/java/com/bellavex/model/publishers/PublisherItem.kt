/*
 * Holds one publisher as Gson reads it, with JSON keys mapped through the FieldName alias of
 * SerializedName. It also has two transient w_2 holders for selection and stack items that are not
 * taken from JSON. Equality and hashing use only id, so two items with the same id are equal
 * whatever their title or selection.
 */
package com.bellavex.model.publishers

import com.bellavex.model.BaseItem
import com.bellavex.model.entitlement.Entitlement
import com.bellavex.model.offering.OfferingItem
import com.bellavex.model.stacks.StackDataItem
import androidx.lifecycle.w_2
import com.google.gson.annotations.SerializedName as FieldName
import java.io.Serializable

class PublisherItem : BaseItem, Serializable {

    //region Properties ===============================================================================================

    @JvmField
    var id: Int? = null
    /**
     * A null id gives the string "null" here, not a Kotlin null.
     */
    override fun getId(): String? = id.toString()

    var title: String? = null

    @FieldName("logo_url")
    var imageUrl: String? = null

    var offer: OfferingItem? = null
    var cms: Boolean? = null
    var protocol: String? = null
    var entitlement: Entitlement? = null
    @FieldName("network_id")
    var networkId: Int? = null

    @FieldName("brand_accent")
    var brandAccent: String = "e55965"

    @Transient
    var selected = w_2<Boolean>()

    @Transient
    var stackItems = w_2<StackDataItem>()

    //endregion Properties

    //region Helpers ==================================================================================================

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as PublisherItem

        if (id != other.id) return false

        return true
    }

    override fun hashCode(): Int {
        // A null id hashes to 0, which agrees with equals treating two null ids as equal.
        return id ?: 0
    }

    override fun toString(): String {
        return "PublisherItem(id=$id, title=$title, imageUrl=$imageUrl))"
    }

    //endregion Helpers
}
