/*
 * Top-level object that Gson builds from the station feed; data holds the parsed stations.
 */
package com.bellavex.model.stations

class StationResponse {

    var data: ArrayList<StationItem>? = null
}
