/*
 * A serializable sponsor record with a name, an image URL and a clickthrough URL. Gson fills each
 * from a JSON key, and toString prints all three.
 */
package com.bellavex.model.misc

import com.google.gson.annotations.SerializedName as FieldName

import java.io.Serializable

class Sponsor : Serializable {
    @FieldName("clickthrough_url")
    var clickthroughUrl: String? = null

    @FieldName("image_url")
    var imageUrl: String? = null

    @FieldName("name")
    var name: String? = null

    override fun toString(): String {
        return "Sponsor(clickthroughUrl=$clickthroughUrl, imageUrl=$imageUrl, name=$name)"
    }
}
