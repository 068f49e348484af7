package com.ad.core.adFetcher

import com.ad.core.adFetcher.model.Ad

// Forwards either the ads with their macros or the error, together with the first value of the result pair
internal class ResultAdapter(private val callback: (List<Ad>?, Map<Any, Any?>?, Error?, String?) -> Unit) :
    (List<Ad>?, Map<Any, Any?>?, Error?, Pair<String?, Any?>?) -> Unit {
    override fun invoke(ads: List<Ad>?, macros: Map<Any, Any?>?, error: Error?, result: Pair<String?, Any?>?) {
        if (ads != null) {
            callback.invoke(ads, macros, null, result?.first)
        } else {
            callback.invoke(null, null, error, result?.first)
        }
    }
}
