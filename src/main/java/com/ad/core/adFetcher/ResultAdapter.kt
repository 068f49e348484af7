package com.ad.core.adFetcher

import com.ad.core.module.AdDataForModules

// Forwards either the ads with their macros or the error, together with the first value of the result pair
internal class ResultAdapter(private val callback: (List<AdDataForModules>?, Map<Any, Any?>?, Error?, String?) -> Unit) :
    (List<AdDataForModules>?, Map<Any, Any?>?, Error?, Pair<String?, Any?>?) -> Unit {
    override fun invoke(ads: List<AdDataForModules>?, macros: Map<Any, Any?>?, error: Error?, result: Pair<String?, Any?>?) {
        if (ads != null) {
            // Any error is dropped when ads exist, and on failure the macros are dropped.
            callback.invoke(ads, macros, null, result?.first)
        } else {
            // Only the first value of the result pair is forwarded.
            callback.invoke(null, null, error, result?.first)
        }
    }
}
