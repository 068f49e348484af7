/*
 * Serializable link from a market id, read from the JSON key market_id, to the upgrade URL for
 * that market; toString lists both fields for logging.
 */
package com.bellavex.model.marketupgrade

import com.google.gson.annotations.SerializedName as FieldName
import java.io.Serializable

class MarketUpgradeItem : Serializable {

    @FieldName("market_id") var marketId: Int = 0
    var url: String? = null

    override fun toString(): String {
        return "MarketRedirectItem{" +
            "marketId='" + marketId + '\''.toString() +
            ", url='" + url + '\''.toString() +
            '}'.toString()
    }
}
