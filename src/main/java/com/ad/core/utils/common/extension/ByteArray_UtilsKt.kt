/*
 * Decompresses a gzip byte array and reads it as UTF-8 text. It returns null for an empty array or
 * when reading fails.
 */
package com.ad.core.utils.common.extension

import androidx.annotation.Keep
import java.io.ByteArrayInputStream
import java.util.zip.GZIPInputStream

@Keep
fun ByteArray.unGzip(): String? {
    if (this.isEmpty()) return null
    return try {
        // The inflater buffer is sized to the compressed length, and `use` closes the reader when
        // reading ends or throws.
        GZIPInputStream(ByteArrayInputStream(this), this.size).bufferedReader().use {
            it.readText()
        }
    } catch (e: Exception) {
        null
    }

}
