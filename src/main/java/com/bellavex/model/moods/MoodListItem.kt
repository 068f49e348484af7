/*
 * Serializable holder of a mutable mood list whose getId always returns "0".
 */
package com.bellavex.model.moods

import com.bellavex.model.BaseItem
import java.io.Serializable

class MoodListItem : BaseItem, Serializable {

    val list = ArrayList<MoodItem>()

    override fun getId(): String {
        return "0"
    }
}
