/*
 * Plain holder that Gson fills from the playlist JSON's data list.
 */
package com.bellavex.model.playlist

class PlaylistDataItem() {
    var data: ArrayList<PlaylistItem>? = null
}
