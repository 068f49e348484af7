/*
 * Map-backed BaseItem whose getId returns the integer id as text, "null" when unset.
 */
package com.bellavex.model.mixed

import com.bellavex.model.BaseItem
import kotlin.jvm.JvmField

class MixedItem : java.util.HashMap<String, Any>(), BaseItem {

    @JvmField
    var id: Int? = null
    override fun getId(): String {
        return id.toString()
    }

}
