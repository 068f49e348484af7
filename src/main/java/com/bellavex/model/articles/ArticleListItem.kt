/*
 * Serializable wrapper around a mutable article list, whose id is always "0".
 */
package com.bellavex.model.articles

import com.bellavex.model.BaseItem
import java.io.Serializable

class ArticleListItem: BaseItem, Serializable {
    val list = ArrayList<ArticleItem>()

    override fun getId(): String = "0"

}
