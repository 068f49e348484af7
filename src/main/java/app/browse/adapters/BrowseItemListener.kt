package app.browse.adapters

import com.bellavex.model.BaseItem

/** Told when an item of a browse list is tapped, or changed in place (a toggle, which a deselection is). */
interface BrowseItemListener : StackRowListener {
    override fun onItemSelected(item: BaseItem)
    fun onItemUpdated(item: BaseItem)

    override fun onItemDeselected(item: BaseItem) = onItemUpdated(item)
}
