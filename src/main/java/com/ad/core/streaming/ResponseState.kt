package com.ad.core.streaming

import com.ad.core.module.AdDataForModules

/**
 * What a stream's ad request was made for: the stream manager it belongs to, the ad id in the stream's
 * metadata, where (seconds into the break) and when (ms) the ad airs, and the ad played should the
 * request bring nothing usable.
 */
internal class ResponseState(
    val owner: AdStreamManager,
    val adId: String?,
    val offset: Double?,
    val time: Long?,
    val fallbackAd: AdDataForModules
)
