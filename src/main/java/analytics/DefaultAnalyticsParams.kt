package analytics

import com.ad.core.module.AdBaseManagerForModules
import com.ad.core.module.AdDataForModules

/**
 * The parameters that every ad analytics event carries: what the manager plays into and which ad, creative and
 * media file it plays, plus the error when there is one.
 */
fun defaultAnalyticsParams(
    manager: AdBaseManagerForModules?,
    ad: AdDataForModules?,
    error: Throwable?
): Map<String, Any> {
    val params = LinkedHashMap<String, Any>()
    manager?.videoViewId?.let { params["videoViewId"] = it }
    if (ad != null) {
        ad.getInlineAd()?.id?.let { params["adId"] = it }
        params["adType"] = ad.apparentAdType().rawValue
        params["isExtension"] = ad.isExtension()
        ad.getSelectedCreativeForMediaUrl()?.let { creative ->
            creative.creativeId?.let { params["creativeId"] = it }
            creative.adId?.let { params["creativeAdId"] = it }
        }
        ad.getSelectedMediaFile()?.let { mediaFile ->
            params["mediaUrl"] = mediaFile.value
            params["mimeType"] = mediaFile.type
            mediaFile.bitrate?.let { params["bitrate"] = it }
        }
        params["hasCompanion"] = ad.getHasFoundCompanion()
    }
    if (error != null) {
        params["error"] = error.javaClass.simpleName
        error.message?.let { params["errorMessage"] = it.take(200) }
    }
    return params
}
