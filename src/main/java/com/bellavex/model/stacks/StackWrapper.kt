package com.bellavex.model.stacks

import com.bellavex.model.BaseItem
import com.google.gson.annotations.SerializedName

class StackWrapper : BaseItem {
    var stack = ArrayList<StackItem>()
    var screen: String? = null
    @JvmField
    var id: Int? = null
    @SerializedName("station_id")
    var stationId: String? = null
    @SerializedName("schedule_at")
    var scheduleAt: String? = null

    /**
     * True only when every stack's data holds a value. An empty stack list also gives true.
     */
    fun haveStacksLoaded() : Boolean {
        stack.forEach {
            // if any stack has no data loaded then return false
            if (it.data.value == null) {
                return false
            }
        }

        // if we got here then ALL stacks loaded
        return true
    }

    /**
     * A null id gives the string "null".
     */
    override fun getId(): String {
        return id.toString()
    }
}
