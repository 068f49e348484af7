package app.browse.adapters

import com.bellavex.model.BaseItem

/**
 * Told when an item of a choice row (a station, an interest) is chosen or unchosen
 */
interface StackRowListener {
    fun onItemSelected(item: BaseItem)

    fun onItemDeselected(item: BaseItem)
}
