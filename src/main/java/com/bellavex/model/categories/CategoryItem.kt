/*
 * Gson model for one category, with a transient LiveData selection flag for the UI. equals and
 * hashCode rest on id alone, so sets and maps treat two items with the same id as one even when
 * their titles or selection differ. equalsIncSelectedState also compares the content fields and
 * the selection.
 */
package com.bellavex.model.categories

import androidx.lifecycle.MutableLiveData
import com.bellavex.model.BaseItem
import java.io.Serializable
import com.google.gson.annotations.SerializedName as FieldName

class CategoryItem : BaseItem, Serializable {

    override fun getId(): String {
        return id.toString()
    }

    // Kept as a plain field so no generated getter clashes with getId()
    @JvmField
    var id: Int? = null

    var title: String? = null

    @FieldName("image_url")
    var imageUrl: String? = null

    @FieldName("button_background_colour")
    var buttonBackgroundColour: String? = null

    @Transient
    var selected: MutableLiveData<Boolean> = MutableLiveData()

    // Equals excludes the selected field; equalsIncSelectedState() includes it.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as CategoryItem
        if (id != other.id) return false
        return true
    }

    fun equalsIncSelectedState(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as CategoryItem
        if (id != other.id) return false
        // selected.value is compared, so two items whose LiveData was never set (both null) count
        // as equal here.
        if (selected.value != other.selected.value || title != other.title || imageUrl != other.imageUrl || buttonBackgroundColour != other.buttonBackgroundColour) return false
        return true
    }

    override fun hashCode(): Int {
        // A null id and id 0 both hash to 0, but equals still tells them apart.
        return id ?: 0
    }

    override fun toString(): String {
        return "CategoryItem(id=${id}, title=${title}, imageUrl=${imageUrl}), selected=${selected.value})"
    }

}
