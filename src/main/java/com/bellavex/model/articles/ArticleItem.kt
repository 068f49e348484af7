/*
 * Article data that Gson fills from JSON, with snake_case keys mapped through SerializedName. It
 * can turn the published timestamp into display text.
 */
package com.bellavex.model.articles

import com.bellavex.model.BaseItem
import com.google.gson.annotations.SerializedName as FieldName
import java.io.Serializable
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date

open class ArticleItem : BaseItem, Serializable{
    @JvmField
    var id: Int? = null
    var title: String? = null
    var url: String? = null
    var type: String? = null //Name of the type of block

    @FieldName("featured_image_url")
    /*
                URL for the block featured image
            */
    var featuredImageUrl: String? = null

    @FieldName("featured_video_url")
    /*
                    URL for the block featured video
                */
    var featuredVideoUrl: String? = null

    @FieldName("published_at")
    var publishedAt: String? = null

    @FieldName("author_name")
    var authorName: String? = null


    /**
     * Parses publishedAt as "yyyy-MM-dd'T'HH:mm:ssZ" and reformats it as time, then separator,
     * then day, short month and year, using the default locale and time zone. Returns null when
     * publishedAt is null or does not parse.
     */
    fun getDateTime(separator: String): String? {
        val format = SimpleDateFormat("HH:mm" + separator + "dd MMM yyyy")
        val date: Date?
        return try {
            date = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").parse(publishedAt ?: return null)
            format.format(date)
        } catch (e: ParseException) {
            e.printStackTrace()
            null
        }

    }

    /**
     * A null id becomes the text "null" here.
     */
    override fun getId(): String = "$id"

    override fun toString(): String = "ArticleItem(title=$title, type=$type)"

}
