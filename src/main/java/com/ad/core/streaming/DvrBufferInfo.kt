package com.ad.core.streaming

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** What a DVR stream's buffer holds: its size and the positions of its oldest and latest data, in milliseconds. */
@JsonClass(generateAdapter = true)
data class DvrBufferInfo(
    @Json(name = "max-buffer-size") val maxBufferSize: Long,
    @Json(name = "start") val start: Long,
    @Json(name = "latest") val latest: Long
)
