/*
 * Gson reads the stream feed body into this class. data stays null when the JSON has no "data"
 * key.
 */
package com.bellavex.model.streams

class StreamResponse {
    var data: ArrayList<StreamItem>? = null
}
