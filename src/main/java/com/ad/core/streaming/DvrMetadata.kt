/*
 * Holds DVR metadata decoded from a JSON buffer-info object.
 */
package com.ad.core.streaming

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DvrMetadata(@Json(name = "buffer-info") val bufferInfo: DvrBufferInfo)
