package com.bellavex.model.ondemand

import com.bellavex.model.BaseIPService
import com.bellavex.model.BaseItem

import java.io.Serializable

open class OnDemandService() : BaseIPService(), BaseItem, Serializable {
    // Exposed as a plain field so it does not clash with getId(): String
    @JvmField
    var id: Int? = null

    /**
     * Never returns null: an unset id yields the string "null".
     */
    override fun getId(): String? {
        return id.toString()
    }
}
