/*
 * Wrapper whose data list holds the parsed MarketItem entries.
 */
package com.bellavex.model.market

class MarketResponse {

    var data: ArrayList<MarketItem>? = null
}
