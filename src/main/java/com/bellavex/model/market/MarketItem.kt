/*
 * Serializable model of one market entry read from JSON. imageUrl and marketElement map to the
 * keys image_url and market_element, while id and name use their own names; toString prints every
 * field for logging.
 */
package com.bellavex.model.market

import com.google.gson.annotations.SerializedName as FieldName
import java.io.Serializable

class MarketItem : Serializable {

    var id: Int = 0
    var name: String? = null
    @FieldName("image_url") var imageUrl: String? = null
    @FieldName("market_element") var marketElement: String? = null

    override fun toString(): String {
        return "MarketsItem{" +
            "id=" + id +
            ", name='" + name + '\''.toString() +
            ", imageUrl='" + imageUrl + '\''.toString() +
            ", marketElement='" + marketElement + '\''.toString() +
            '}'.toString()
    }
}
