/*
 * Wraps a mutable list of publishers as one BaseItem whose id is always "0".
 */
package com.bellavex.model.publishers

import com.bellavex.model.BaseItem
import java.io.Serializable
import java.util.ArrayList

class PublisherListItem : BaseItem, Serializable {
    override fun getId(): String? {
        return "0"
    }
    val list = ArrayList<PublisherItem>()
}
