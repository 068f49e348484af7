/*
 * Decodes caret-separated payload strings into an optional URL plus a flag, and can upgrade web
 * URLs to https. parseEncodedPayload strips a four-character prefix, base64- or gzip-decodes the
 * rest and passes the text to parseUrlPayload, which picks the first interaction entry and decodes
 * it the same way.
 */
package urlparse

import android.net.Uri
import android.util.Patterns
import com.ad.core.utils.common.extension.decodeB64
import com.ad.core.utils.common.extension.decodeB64ToByte
import com.ad.core.utils.common.extension.unGzip

class PayloadUrlParser(@JvmField val upgradeToHttps: Boolean) {

    companion object {
        @JvmStatic
        fun parseDuration(rawDuration: String): Double {
            // Skips the first nine characters and reads the rest as milliseconds, so a
            // nine-character prefix followed by 2500 gives 2.5; a non-integer gives 0.0, and input
            // shorter than nine characters throws.
            val duration = rawDuration.substring(9).toIntOrNull() ?: 0
            return duration / 1000.0
        }
    }

    fun parseUrlPayload(urlPayloadString: String): Pair<String?, Boolean> {
        val urlPayloadList = urlPayloadString.split("^").filter { it.isNotEmpty() }
        val interactions = urlPayloadList.filter { it.contains("|i:") }
        val variations =  urlPayloadList.filterNot { it.contains("|i:") }
        // True when at least one entry lacks the |i: marker, even if no URL is decoded.
        val isPrimaryVisual = variations.isNotEmpty()
        val variant = if (interactions.isNotEmpty()) {
            val urlPayload = interactions[0].substring(3)
            val decodedUrl = if (urlPayload.startsWith("gzip_")) {
                val data = urlPayload.substring(5).decodeB64()?.decodeB64ToByte()
                data?.unGzip()
            } else urlPayload.decodeB64()

            decodedUrl?.let {
                if (upgradeToHttps && Patterns.WEB_URL.matcher(it).matches()) Uri.parse(it).let { uri ->
                    if (uri.scheme?.trim().orEmpty().startsWith("https", ignoreCase = true)) it
                    else uri.buildUpon().scheme("https").build().toString()
                }
                else it
            }
        } else null

        return Pair(variant, isPrimaryVisual)
    }

    fun parseEncodedPayload(value: String): Pair<String?, Boolean> {
        val urlPayload = value.substring(4)

        if (urlPayload.startsWith("gzip_")) {
            val gzipString = urlPayload.substring(5).decodeB64()
            val decompressedUrlPayload = gzipString?.decodeB64ToByte()?.unGzip()
            return if (decompressedUrlPayload != null) parseUrlPayload(decompressedUrlPayload) else Pair(null, false)
        } else {
            val b64String = urlPayload.decodeB64()
            return if (b64String != null) {
                parseUrlPayload(b64String)
            } else {
                Pair(null, false)
            }
        }
    }
}
