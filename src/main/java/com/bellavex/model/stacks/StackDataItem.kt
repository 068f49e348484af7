/*
 * Holds parsed StackWrapper entries; both getters read only the first, null when empty.
 */
package com.bellavex.model.stacks

class StackDataItem {

    private var data: ArrayList<StackWrapper> = arrayListOf()

    fun getStack(): ArrayList<StackItem>? {
        return data.firstOrNull()?.stack
    }

    fun getStackWrapper() : StackWrapper? {
        return data.firstOrNull()
    }

}
