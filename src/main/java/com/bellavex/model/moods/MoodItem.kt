/*
 * Serializable mood entry filled by Gson, with "image_url" mapped onto imageUrl. Equality and
 * hashing use only id, so entries that share an id but differ in title are equal. All null-id
 * entries are equal to each other and hash to 0.
 */
package com.bellavex.model.moods

import com.bellavex.model.BaseItem
import com.google.gson.annotations.SerializedName as FieldName
import java.io.Serializable
import kotlin.jvm.JvmField

class MoodItem : BaseItem, Serializable {

    @JvmField
    var id: Int? = null
    var title: String? = null

    @FieldName(value = "image_url")
    var imageUrl: String? = null

    override fun getId(): String {
        return id.toString()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as MoodItem

        if (id != other.id) return false

        return true
    }

    override fun hashCode(): Int {
        return id ?: 0
    }

    override fun toString(): String {
        return "MoodItem(id=$id, title=$title, imageUrl=$imageUrl))"
    }
}
