/*
 * A section title item with flags for filtering, sorting, date filtering, edit mode and
 * notifications. Equality and hashCode use only title.d() and filterByDateReset.d() and ignore
 * every constructor flag, while getId uses title.d() alone.
 */
package com.bellavex.model.misc

import androidx.lifecycle.w_2

import com.bellavex.model.BaseItem

import java.io.Serializable

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class TitleItem(
    titleText: String,
    val filterEnabled: w_2<Boolean> = w_2(false),
    val filterSort: Boolean = false,
    val filterByDate: Boolean = false,
    val showEditMode: Boolean = false,
    val notificationVisible: Boolean = false,
    val notificationEnabled: w_2<Boolean> = w_2()
) :
    BaseItem, Serializable {
    var title = w_2<String>(titleText)
    var filterByDateReset = w_2<Boolean>()

    /**
     * The launch runs on GlobalScope, so it is tied to no lifecycle and may run after construction
     * returns.
     */
    init {
        // The title is set at construction and also published asynchronously
        GlobalScope.launch {
            title.i(titleText)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The classes must match exactly, so an instance of a subclass never equals a TitleItem.
        if (javaClass != other?.javaClass) return false

        other as TitleItem

        if (title.d() != other.title.d()) return false
        if (filterByDateReset.d() != other.filterByDateReset.d()) return false

        return true
    }

    override fun hashCode(): Int {
        var result = title.d().hashCode()
        result = 31 * result + filterByDateReset.d().hashCode()
        return result
    }

    override fun getId(): String {
        return title.d() ?: ""
    }

    override fun toString(): String {
        return "TitleItem(type='$title.value')"
    }
}
