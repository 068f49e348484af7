package app.browse.adapters

import com.bellavex.model.BaseItem

/** Told when an item of a browse list is tapped, or changed in place (a toggle). */
interface BrowseItemListener {
    fun onItemSelected(item: BaseItem)
    fun onItemUpdated(item: BaseItem)
}
