/*
 * Wraps a list of shows as a single item whose id is always "0".
 */
package com.bellavex.model.shows

import com.bellavex.model.BaseItem
import java.io.Serializable

class ShowListItem : BaseItem, Serializable {
    val list : ArrayList<ShowItem> = arrayListOf()
    override fun getId(): String = "0"
}
