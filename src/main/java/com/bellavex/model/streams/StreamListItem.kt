/*
 * Wraps a growable list of StreamItem as a BaseItem whose id is always "0".
 */
package com.bellavex.model.streams

import com.bellavex.model.BaseItem
import java.io.Serializable

class StreamListItem : BaseItem, Serializable {
    val list: ArrayList<StreamItem> = arrayListOf()

    override fun getId(): String {
        return "0"
    }
}
