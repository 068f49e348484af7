/*
 * Holds one free-listen entry, whose fields are filled from the snake_case JSON keys named on each
 * field through Gson's SerializedName.
 */
package com.bellavex.model.freelisten

import com.google.gson.annotations.SerializedName as FieldName
import java.io.Serializable

class FreeListenItem : Serializable {

    @field:FieldName("user_id")
    var userId: String? = null

    @field:FieldName("entitlement_id")
    var entitlementId: Int? = null

    @field:FieldName("current_listens")
    var currentListens = 0

    override fun toString(): String {
        return "FreeListenItem{" +
                "userId=" + userId +
                ", entitlementId='" + entitlementId + '\'' +
                ", currentListens='" + currentListens + '\'' +
                '}'
    }
}
