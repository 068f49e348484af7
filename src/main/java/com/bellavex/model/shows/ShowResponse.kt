/*
 * Top-level shape of the show feed JSON: a data array of shows.
 */
package com.bellavex.model.shows

class ShowResponse {
    var data: ArrayList<ShowItem>? = null
}
