/*
 * A list item holding a title, a numeric type and an optional subtitle. Its id comes from the type
 * alone.
 */
package com.bellavex.model.misc

import com.bellavex.model.BaseItem

import java.io.Serializable

class ButtonItem(
    val title: String?,
    val type: Int,
    val subtitle: String = ""
) : BaseItem, Serializable {
    override fun getId(): String {
        // Int.hashCode returns the int itself, so type 3 gives the id "3" and buttons of the same
        // type share an id.
        return type.hashCode().toString()
    }

    override fun toString(): String {
        return "ButtonItem(title='$title', type='$type')"
    }
}
