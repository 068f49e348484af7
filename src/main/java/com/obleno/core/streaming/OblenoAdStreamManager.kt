package com.obleno.core.streaming

import com.ad.core.streaming.AdManagerStreamingSettings
import com.ad.core.streaming.AdStreamManager
import com.obleno.common.AdPlayer

/**
 * The stream ad manager of the Obleno streams: an ad break is announced in the stream's metadata, whose text
 * items carry `key='value'` pairs (the ad's id, `adId`, and its length, `durationMilliseconds`) and whose
 * `url` item names where the ad is fetched from.
 */
class OblenoAdStreamManager(settings: AdManagerStreamingSettings?) : AdStreamManager(settings) {

    override fun onMetadataFromPlayer(metadataList: List<AdPlayer.MetadataItem>, receivedTime: Long) {
        val pairs = mutableMapOf<String, String>()
        var url: String? = null
        for (item in metadataList) {
            if (item.key == "url") {
                url = item.value.takeIf { it.isNotBlank() }
            } else {
                PAIR.findAll(item.value).forEach { pairs[it.groupValues[1]] = it.groupValues[2] }
            }
        }
        val adId = pairs["adId"] ?: return
        val durationMillis = pairs["durationMilliseconds"]?.toLongOrNull() ?: return
        adBreakDetected(url, adId, durationMillis / 1000.0, receivedTime)
    }

    private companion object {
        val PAIR = Regex("""(\w+)='([^']*)'""")
    }
}
