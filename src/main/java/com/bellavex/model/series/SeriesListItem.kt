package com.bellavex.model.series

import com.bellavex.model.BaseItem
import java.io.Serializable

/**
 * A row of series in a list of results
 */
class SeriesListItem : BaseItem, Serializable {
    val list: ArrayList<BaseItem> = arrayListOf()
    override fun getId(): String = "0"
}
