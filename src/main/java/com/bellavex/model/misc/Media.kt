/*
 * A serializable set of featured media URLs: a thumbnail, a full image and a video. Gson maps each
 * from a snake_case JSON key, and each stays null until set.
 */
package com.bellavex.model.misc

import com.google.gson.annotations.SerializedName as FieldName

import java.io.Serializable

class Media : Serializable {
    @FieldName("featured_image_thumbnail_url")
    var featuredImageThumbnailUrl: String? = null

    @FieldName("featured_image_url")
    var featuredImageUrl: String? = null

    @FieldName("featured_video_url")
    var featuredVideoUrl: String? = null

    /**
     * Prints all three URLs, and a null one shows as the text null.
     */
    override fun toString(): String {
        return "Media(featuredImageThumbnailUrl=$featuredImageThumbnailUrl, featuredImageUrl=$featuredImageUrl, featuredVideoUrl=$featuredVideoUrl)"
    }
}
