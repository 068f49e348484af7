/*
 * Gson target for the aggregated JSON; data stays null when absent.
 */
package com.bellavex.model.aggregated

class AggregatedResponse {
    var data: ArrayList<AggregatedListItem>? = null
}
