/*
 * Describes one live item as the live feed delivers it, with JSON names mapped for the two video
 * fields. Equality and hashing cover every field except media, so LiveRepo's change check treats
 * two items that differ only in media as the same. toString still prints media.
 */
package com.bellavex.model.live

import com.bellavex.model.BaseItem
import com.bellavex.model.misc.Media

import com.google.gson.annotations.SerializedName as FieldName

import java.io.Serializable

import kotlin.text.l_2

class LiveItem : BaseItem, Serializable {
    @JvmField
    var id: Int? = null
    var live: Boolean? = null
    var subtitle: String? = null
    var title: String? = null
    @FieldName("video_url")
    var videoUrl: String? = null
    @FieldName("video_thumbnail")
    var imageUrl: String? = null
    var media: Media? = null

    /**
     * A null id gives the string "null", so all items without an id share that identifier.
     */
    override fun getId(): String {
        return this.id.toString()
    }

    fun getVideoId():String? {
        // Returns null when videoUrl is null.
        return videoUrl?.let { l_2.d2(it, "v=", it) }
    }

    // media is not part of equality
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as LiveItem

        if (id != other.id) return false
        if (live != other.live) return false
        if (subtitle != other.subtitle) return false
        if (title != other.title) return false
        if (videoUrl != other.videoUrl) return false
        if (imageUrl != other.imageUrl) return false

        return true
    }

    override fun hashCode(): Int {
        // Uses the same fields as equals, so equal items hash alike; with every field null the
        // result is 0.
        var result = id ?: 0
        result = 31 * result + (live?.hashCode() ?: 0)
        result = 31 * result + (subtitle?.hashCode() ?: 0)
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (videoUrl?.hashCode() ?: 0)
        result = 31 * result + (imageUrl?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "LiveItem(id=$id, live=$live, subtitle=$subtitle, title=$title, videoUrl=$videoUrl, imageUrl=$imageUrl, media=$media)"
    }
}
