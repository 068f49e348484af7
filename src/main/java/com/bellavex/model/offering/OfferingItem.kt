/*
 * A single offering as read from the feed: each annotated field takes its value from the response
 * key named in its annotation, and toString lists all five fields for logging.
 */
package com.bellavex.model.offering

import com.bellavex.model.BaseItem
import com.google.gson.annotations.SerializedName as FieldName
import java.io.Serializable

class OfferingItem : BaseItem, Serializable
{
    // A plain field, so no generated getter clashes with the getId override below.
    @JvmField
    var id: String? = null

    @FieldName( "title" )
    var title: String? = null

    @FieldName( "external_id" )
    var externalId: String? = null

    @FieldName( "image_url" )
    var imageUrl: String? = null

    @FieldName( "description" )
    var description: String? = null

    // A null id becomes the text "null", not an empty string.
    override fun getId(): String = id.toString()

    override fun toString(): String
    {
        val stringBuilder = StringBuilder()
        stringBuilder.append( "OfferingItem(" )
        stringBuilder.append( "id=" ).append( id )
        stringBuilder.append( ", title=" ).append( title )
        stringBuilder.append( ", externalId=" ).append( externalId )
        stringBuilder.append( ", imageUrl=" ).append( imageUrl )
        stringBuilder.append( ", description=" ).append( description )
        stringBuilder.append( ")" )

        return stringBuilder.toString()
    }
}
