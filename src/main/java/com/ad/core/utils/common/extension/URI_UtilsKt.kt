/*
 * Reads, adds and replaces URL query parameters for both java.net.URI and android.net.Uri. Invalid
 * input makes these functions return the input unchanged or an empty result, not throw.
 */
package com.ad.core.utils.common.extension

import android.net.Uri
import androidx.annotation.Keep
import java.net.URI
import java.net.URL

/**
 * Extracts query params as list of pairs (key,value)
 */
@Keep
fun URI.getListOfQueryParams(): List<Pair<String, String>> {
    // Uses the decoded query. "a=1&b&c=2=3" gives (a,1), (b,""), (c,2): pieces after a second "="
    // are dropped. A null query gives an empty list.
    return this.query?.split("&")?.dropLastWhile { it.isEmpty() }
        ?.map { it.split("=") }
        ?.map { Pair(it.getOrEmpty(0), it.getOrEmpty(1)) }
        ?: mutableListOf()
}

/**
 * Returns either the item at the specified index or an empty string
 */
@Keep
fun List<String>.getOrEmpty(index: Int): String {
    return this.getOrElse(index) {
        ""
    }
}

@Keep
fun Uri.addUriParameter(key: String, newValue: String): Uri {
    // An empty key or value returns the Uri unchanged.
    if (key.isEmpty() || newValue.isEmpty()) return this

    val params: Set<String> = this.queryParameterNames
    val newUri: Uri.Builder = buildUpon().clearQuery()
    var isNewValue = false
    // Rebuilds the query in its original order and swaps in the new value where the key matches.
    // Repeated names keep only their first value.
    for (param in params) {
        newUri.appendQueryParameter(
            param,
            if (param == key) {
                isNewValue = true
                newValue
            } else {
                this.getQueryParameter(param)
            }
        )
    }
    // A key that was not present is added at the end.
    if (!isNewValue) newUri.appendQueryParameter(key, newValue)
    return newUri.build()
}

@Keep
fun Uri.appendString(customString: String): Uri {
    if (customString.isEmpty()) return this

    return try {
        // Raw string concatenation: customString is not encoded, so it must already be valid URI
        // text.
        Uri.parse(this.toString() + customString)
    } catch (e: Exception) {
        this
    }
}

@Keep
fun appendQueryParams(urlString: String, queryParams: String): String {
    if (urlString.isEmpty() || queryParams.isEmpty()) return urlString
    return try {
        // URL parsing only validates the string here. A malformed URL is caught and the original
        // string is returned.
        val url = URL(urlString)
        val query = url.query
        if (query.isNullOrEmpty()) {
            val char = urlString.substring(urlString.length - 1)
            "$urlString${if (char.equals(
                    "?",
                    true
                )
            ) "" else "?"}$queryParams"
        } else {
            val char = urlString.substring(urlString.length - 1)
            "$urlString${if (char.equals("&", true)) "" else "&"}$queryParams"
        }
    } catch (e: Exception) {
        urlString
    }

}

@Keep
fun URI.extractQueryParams(): Map<String, String> {
    val params: MutableMap<String, String> = mutableMapOf()

    if (this.query == null) return params

    this.query
        .split("&")
        .map(String::trim)
        .forEach { param: String ->
            val keyAndValue: List<String> = param.split("=").map(String::trim)
            // Only pairs with exactly one "=" are kept, so "b" and "c=2=3" are skipped. A repeated
            // key keeps its last value.
            if (keyAndValue.size == 2) params[keyAndValue[0]] = keyAndValue[1]
        }
    return params
}
