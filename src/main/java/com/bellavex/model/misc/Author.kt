/*
 * A serializable author record. Gson fills twitterHandle from the JSON key twitter_handle, and
 * toString prints both fields.
 */
package com.bellavex.model.misc

import com.google.gson.annotations.SerializedName as FieldName

import java.io.Serializable

class Author : Serializable {
    var name: String? = null

    @FieldName("twitter_handle")
    var twitterHandle: String? = null

    override fun toString(): String {
        return "Author(name=$name, twitterHandle=$twitterHandle)"
    }
}
