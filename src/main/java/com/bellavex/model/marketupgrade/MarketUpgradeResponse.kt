/*
 * Wrapper whose data list holds the parsed MarketUpgradeItem entries.
 */
package com.bellavex.model.marketupgrade

class MarketUpgradeResponse {

    var data: ArrayList<MarketUpgradeItem>? = null
}
