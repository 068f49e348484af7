/*
 * Holds a search reply's data, which is null until it is assigned.
 */
package com.bellavex.model.search

class SearchResponse {
    var data: SearchListItem? = null
}
