/*
 * Splits an incoming link into a caller-chosen action, up to two path segments and a URL-decoded
 * query. Segments are read from the text after "deeplink_path=" when it is present, and from the
 * URI path otherwise.
 */
package com.bellavex.model.deeplink

import android.net.Uri
import java.net.URLDecoder
import logging.Logger

class DeepLink internal constructor(action: DeepLinkActionType, uri: Uri) {

    var externalUrl: String = uri.toString()
    var segment1: String? = null
    var segment2: String? = null
    var query: String? = null
    var action: DeepLinkActionType = action
    var isInternal: Boolean = false

    val url: String?
        get() {
            try {
                query?.let {
                    val separatorIndex = it.indexOf('=')
                    return it.substring(separatorIndex + 1)
                }
                return null
            } catch (e: Exception) {
                e.printStackTrace()
                return null
            }
        }

    val isExternalUrl: Boolean
        get() = externalUrl.startsWith("http") && !externalUrl.contains("deeplink_path=")

    init {
        val path = uri.encodedPath
        val encodedQuery = uri.encodedQuery
        val segments: List<String>?

        segments = if (uri.toString().contains("deeplink_path="))
            uri.toString().split("deeplink_path=").last().split("/")
        else path?.split("/")

        if (segments != null) {
            if (segments.size > 1) {
                Logger.d(this, "segment1: ${segments[1]}")
                segment1 = segments[1]
            }
            if (segments.size > 2) {
                Logger.d(this, "segment2: ${segments[2]}")
                segment2 = segments[2]
            }
            if (encodedQuery != null)
                try {
                    query = URLDecoder.decode(encodedQuery, "UTF-8")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
        }

    }

    override fun toString(): String =
        "DeepLink{" +
                "action='${action.name}', " +
                "segment1='${if (segment1 == null) "null" else segment1}', " +
                "segment2='${if (segment2 == null) "null" else segment2}', " +
                "query='${if (query == null) "null" else query}'" +
                "}"

}
