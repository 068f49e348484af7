package com.renvolia.framework.feed

import java.io.InputStream

/**
 * What a feed provider hands back from one fetch: whether it worked, the body to parse and what the
 * server said about it.
 */
class ProviderResult(
    var success: Boolean? = null,
    var error: Exception? = null
) {
    /** The body to parse, from the network, the cache file or the bundled resource. */
    var stream: InputStream? = null

    val inputStream: InputStream? get() = stream
    val content: InputStream? get() = stream

    /** HTTP response code; -1 while no response came. */
    var responseCode: Int = -1
    val statusCode: Int get() = responseCode

    var headers: Map<String, String>? = null

    /** The server's clock (its Date header) in ms, if it sent one. */
    var serverTime: Long? = null

    val lastModified: String? get() = header("Last-Modified")
    val expiry: String? get() = header("Expires")

    fun header(name: String): String? =
        headers?.entries?.firstOrNull { it.key.equals(name, ignoreCase = true) }?.value
}
