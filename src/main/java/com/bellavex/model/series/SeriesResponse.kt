/*
 * Holds the series list parsed from a response body.
 */
package com.bellavex.model.series

class SeriesResponse {

    var data : ArrayList<SeriesItem>? = null
    
}
