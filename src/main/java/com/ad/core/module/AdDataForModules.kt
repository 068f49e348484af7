package com.ad.core.module

import com.ad.core.adBaseManager.AdData
import com.ad.core.adFetcher.model.Ad
import com.ad.core.adFetcher.model.CompanionVast
import com.ad.core.adFetcher.model.Creative
import com.ad.core.adFetcher.model.Impression
import com.ad.core.adFetcher.model.MediaFile
import com.ad.core.adFetcher.model.Tracking
import com.ad.core.adFetcher.model.Verification
import com.ad.core.cache.AssetQuality
import com.ad.core.companion.CompanionResourceType
import kotlin.collections.o_2

/**
 * Interface exposing ad data properties and functions to modules
 */
interface AdDataForModules: AdData {
    fun getInlineAd(): Ad?
    fun getWrapperAds(): List<Ad>?
    fun getSelectedMediaFile(): MediaFile?
    fun getHasFoundMediaFile(): Boolean
    fun getSelectedCreativeForMediaUrl(): Creative?
    fun getSelectedCreativeForCompanion(): Creative?
    fun getSelectedCompanionVast(): CompanionVast?
    fun getHasFoundCompanion(): Boolean
    fun getAssetQuality(): AssetQuality
    fun setAssetQuality(assetQuality: AssetQuality)
    fun getPreferredMaxBitRate(): Int
    fun setPreferredMaxBitRate(preferredMaxBitRate: Int)
    fun isExtension(): Boolean

    fun getAdParametersString(): String?

    /**
     * From the selected [Creative] returns the click through string
     */
    fun getVideoClickThroughUrlString(): String? {
        // Null when no creative is selected or any link from linear to the click-through value is
        // missing.
        return getSelectedCreativeForMediaUrl()?.linear?.videoClicks?.clickThrough?.value
    }
    fun getCompanionResource(): String?
    fun getCompanionResourceType(): CompanionResourceType?

    fun getErrorUrlStrings(): List<String>
    fun addAdCompanion(adCompanion: String)
    fun getAllVastVerifications(): List<Verification>

    /**
     * Collects video click tracking URLs from the selected [Creative] and from the wrapper ads
     */
    fun getAllVideoClickTrackingUrlStrings(): List<String> {
        val clickTrackingURLs = ArrayList<String>()
        // The selected creative's URLs come first, then each wrapper's in wrapper order; trackings
        // without a value are dropped.
        getSelectedCreativeForMediaUrl()?.let { selectedCreative ->
            selectedCreative.linear?.videoClicks?.clickTrackingList?.let { clickTrackingList ->
                clickTrackingList.mapNotNull { clickTracking -> clickTracking.value }.let { clickTrackingURLs.addAll(it) }
            }
        }
        // Wrappers contribute from every creative they hold, not only a selected one.
        getWrapperAds()?.forEach { ad ->
            ad.wrapper?.creatives?.forEach { creative ->
                creative.linear?.videoClicks?.clickTrackingList?.let { clickTrackingList ->
                    clickTrackingList.mapNotNull { clickTracking -> clickTracking.value }.let { clickTrackingURLs.addAll(it) }
                }
            }
        }
        return o_2.G0(clickTrackingURLs)
    }
    fun impressions(): List<Impression>
    fun mediaFiles(): List<MediaFile>
    fun trackingEvents(type: Tracking.EventType, metricType: Tracking.MetricType): List<Tracking>

    /**
     * Determines the [Ad.AdType] of this ad.
     * [Ad.adTypeEnumValue] of the inline ad is used when present.
     * Otherwise the type is derived from the media file mime types, defaulting to audio.
     */
    fun apparentAdType(): Ad.AdType {
        // An explicit type on the inline ad wins over anything inferred from media files.
        getInlineAd()?.adTypeEnumValue()?.let { return it }
        var type: Ad.AdType? = null
        // Every creative is scanned and only the inner loop breaks, so creative one with audio and
        // creative two with video gives VIDEO.
        getInlineAd()?.inLine?.creatives?.forEach { creative ->
            val mediaFileList = creative.linear?.mediaFiles?.mediaFileList ?: return@forEach
            // an audio media file ends the scan of this creative
            for (mediaFile in mediaFileList) {
                // Compares the whole type ignoring case, so "Audio" matches but "audio/mpeg"
                // matches neither branch.
                if (mediaFile.type.equals("audio", true)) {
                    type = Ad.AdType.AUDIO
                    break
                } else if (mediaFile.type.equals("video", true)) {
                    type = Ad.AdType.VIDEO
                }
            }
        }
        // No inline ad, no media files or no recognized type falls back to audio.
        return type ?: Ad.AdType.AUDIO
    }
}
