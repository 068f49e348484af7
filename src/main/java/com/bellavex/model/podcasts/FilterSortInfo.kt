/*
 * Holds the flags for filtering and sorting a podcast list. Only the three filter flags decide
 * whether a filter is active, and isFiltering is fed from that check.
 */
package com.bellavex.model.podcasts

import androidx.lifecycle.w_2
import java.io.Serializable

class FilterSortInfo : Serializable {
    val isFiltering = w_2<Boolean>(false)
    var filterPlayed = false
    var filterDownloaded = false
    var filterNotDownloaded = false
    /**
     * The three sort flags are independent booleans, and nothing here keeps exactly one of them
     * true.
     */
    var sortNewOld = true
    var sortOldNew = false
    var sortPopular = false

    fun hasActiveFilter(): Boolean{
        return filterPlayed || filterDownloaded || filterNotDownloaded
    }

    /**
     * The flags are plain vars that do not touch isFiltering, so this must run after they change
     * for isFiltering to reflect them.
     */
    fun updateFiltering(){
        isFiltering.l(hasActiveFilter())
    }

    /**
     * Restores the declared defaults (no filters, newest first) but leaves isFiltering as it was
     * until updateFiltering runs.
     */
    fun reset(){
        filterPlayed = false
        filterDownloaded = false
        filterNotDownloaded = false
        sortNewOld = true
        sortOldNew = false
        sortPopular = false
    }

    override fun toString(): String {
        return "FilterSortInfo(filterPlayed=$filterPlayed, filterDownloaded=$filterDownloaded, filterNotDownloaded=$filterNotDownloaded, sortNewOld=$sortNewOld, sortOldNew=$sortOldNew, sortPopular=$sortPopular)"
    }


}
