package com.renvolia.framework.player.common.playlist.m3u

import app.media2.PlayableTrack
import app.media2.Playlist
import java.io.Serializable

/** A parsed M3U playlist: its entries in order. */
class M3UPlaylist : Playlist {

    val entries: MutableList<Entry> = ArrayList()

    override fun getTracks(): MutableList<PlayableTrack> = ArrayList<PlayableTrack>(entries)

    /** One M3U entry: its url, and the title and length of its #EXTINF line. */
    class Entry(
        var url: String? = null,
        var title: String? = null,
        var length: Long = -1,
        var type: String? = null,
        extras: HashMap<String, Serializable> = HashMap()
    ) : PlayableTrack {
        private val entryExtras = extras
        private var picked = false

        override fun getExtras(): HashMap<String, Serializable> = entryExtras
        override fun getAlbum(): String? = url
        override fun isReady(): String? = type
        override fun reset() {
            picked = false
        }
        override fun isSelected(): Boolean = picked
        override fun setSelected(selected: Boolean) {
            picked = selected
        }
    }
}
