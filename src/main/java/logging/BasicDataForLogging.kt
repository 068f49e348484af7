package logging

import com.ad.core.module.AdBaseManagerForModules
import com.ad.core.module.AdDataForModules

/**
 * The values every analytics event of an ad break carries: the break's analytics id and size,
 * the ad's id and media (when the event is about one ad) and the error (when there is one).
 */
fun AdBaseManagerForModules.basicDataForLogging(ad: AdDataForModules?, error: Error?): Map<String, Any?> {
    val data = LinkedHashMap<String, Any?>()
    analyticsLifecycle?.let { data["lifecycleId"] = it.id }
    data["adCount"] = ads.size
    if (ad != null) {
        data["adId"] = ad.id
        data["mediaUrl"] = ad.mediaUrlString
        ad.duration?.let { data["adDuration"] = it }
        data["adIndex"] = ads.indexOf(ad)
    }
    if (error != null) {
        data["error"] = error.message
    }
    return data
}
