/*
 * Acts as the Gson target whose data array holds the items.
 */
package com.bellavex.model.freelisten

class FreeListenResponse {
    var data: ArrayList<FreeListenItem>? = null
}
