/*
 * Model of a VAST Ad element with its attributes, InLine and Wrapper children and raw XML.
 * adTypeEnumValue trims adType and matches it to an AdType ignoring case, e.g. " Audio " gives
 * AUDIO; unknown or null gives null.
 */
package com.ad.core.adFetcher.model

import android.annotation.SuppressLint

data class Ad(var id: String? = null,
              var sequence: Int? = -1,
              var conditionalAd: Boolean? = false,
              var adType: String? = null,
              var inLine: InLine? = null,
              var wrapper: Wrapper? = null,
              override var xmlString: String? = null): VastDataClassInterface {
    @SuppressLint("DefaultLocale")
    fun adTypeEnumValue(): AdType? {
        adType?.let { adTypeValue ->
            return AdType.values().firstOrNull { it.rawValue.equals(adTypeValue.trim().toString(), ignoreCase = true) }
        }
        return null
    }
    enum class AdType(val rawValue: String) {
        VIDEO("video"),
        AUDIO("audio"),
        HYBRID("hybrid")
    }
}
