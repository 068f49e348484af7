/*
 * Wraps a mutable list of podcast items as one BaseItem whose id is always "0".
 */
package com.bellavex.model.podcasts

import com.bellavex.model.BaseItem
import java.io.Serializable

class PodcastListItem : BaseItem, Serializable {
    val list: ArrayList<PodcastItem> = arrayListOf()

    override fun getId(): String{
        return "0"
    }
}
