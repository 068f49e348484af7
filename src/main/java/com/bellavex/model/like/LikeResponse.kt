/*
 * Holds liked items, an empty list until data is assigned.
 */
package com.bellavex.model.like

class LikeResponse {

    var data: ArrayList<LikeItem> = ArrayList()

}
