package com.ad.core.adBaseManager.internal

import com.ad.core.adBaseManager.AdFormat
import com.ad.core.adFetcher.model.Ad
import com.ad.core.adFetcher.model.CompanionVast
import com.ad.core.adFetcher.model.Creative
import com.ad.core.adFetcher.model.Impression
import com.ad.core.adFetcher.model.MediaFile
import com.ad.core.adFetcher.model.Tracking
import com.ad.core.adFetcher.model.VastExtension
import com.ad.core.adFetcher.model.Verification
import com.ad.core.cache.AssetQuality
import com.ad.core.companion.CompanionResourceType
import com.ad.core.module.AdDataForModules
import com.ad.core.utils.common.extension.parseToDurationInDouble

/**
 * One ad of a break: the inline ad found at the end of a VAST request, with the wrapper ads that led to
 * it (whose impressions, tracking and errors are reported with its own). Picks the media file to play
 * (by asset quality and the preferred bit rate) and the companion to show.
 */
class AdDataImpl @JvmOverloads constructor(
    override var id: String? = null,
    ad: Ad,
    wrapperAds: List<Ad> = emptyList(),
    override val adFormat: AdFormat = AdFormat.NORMAL
) : AdDataForModules {

    /** The inline ad. */
    @get:JvmName("inlineAdValue")
    val inlineAd: Ad = ad

    private val wrappers: List<Ad> = wrapperAds
    private var quality: AssetQuality = AssetQuality.HIGH
    private var maxBitRate: Int = 0
    private val companionsShown = ArrayList<String>()

    override var hasCompanion: Boolean = false

    private val creatives: List<Creative>
        get() = inlineAd.inLine?.creatives ?: emptyList()

    override fun getInlineAd(): Ad? = inlineAd

    override fun getWrapperAds(): List<Ad>? = wrappers

    override fun getSelectedCreativeForMediaUrl(): Creative? =
        creatives.firstOrNull { !it.linear?.mediaFiles?.mediaFileList.isNullOrEmpty() }

    override fun getSelectedMediaFile(): MediaFile? {
        val files = getSelectedCreativeForMediaUrl()?.linear?.mediaFiles?.mediaFileList
            ?.filter { it.value.isNotBlank() }
            ?.sortedWith(BitrateComparator) ?: return null
        if (files.isEmpty()) return null
        if (maxBitRate > 0) {
            files.firstOrNull { (it.bitrate ?: 0) <= maxBitRate }?.let { return it }
        }
        return when (quality) {
            AssetQuality.HIGH -> files.first()
            AssetQuality.MEDIUM -> files[files.size / 2]
            AssetQuality.LOW -> files.last()
        }
    }

    override fun getHasFoundMediaFile(): Boolean = getSelectedMediaFile() != null

    override val mediaUrlString: String?
        get() = getSelectedMediaFile()?.value?.trim()

    override val skipOffset: Double?
        get() {
            val linear = getSelectedCreativeForMediaUrl()?.linear ?: return null
            val offset = linear.skipoffset?.trim() ?: return null
            if (offset.endsWith("%")) {
                val percent = offset.dropLast(1).toDoubleOrNull() ?: return null
                val total = linear.duration ?: return null
                return total * percent / 100.0
            }
            return offset.parseToDurationInDouble()
        }

    override val duration: Double?
        get() = getSelectedCreativeForMediaUrl()?.linear?.duration

    override val extensions: List<VastExtension>
        get() = (inlineAd.inLine?.extensions ?: emptyList()) +
            wrappers.flatMap { it.wrapper?.extensions ?: emptyList() }

    override fun getSelectedCreativeForCompanion(): Creative? =
        creatives.firstOrNull { !it.companionAds?.companionList.isNullOrEmpty() }

    override fun getSelectedCompanionVast(): CompanionVast? =
        getSelectedCreativeForCompanion()?.companionAds?.companionList?.firstOrNull {
            !it.staticResources.isNullOrEmpty() || !it.htmlResources.isNullOrEmpty() || !it.iFrameResources.isNullOrEmpty()
        }

    override fun getHasFoundCompanion(): Boolean = getSelectedCompanionVast() != null

    override fun getCompanionResource(): String? {
        val companion = getSelectedCompanionVast() ?: return null
        return companion.htmlResources?.firstOrNull()
            ?: companion.iFrameResources?.firstOrNull()
            ?: companion.staticResources?.firstOrNull()?.value
    }

    override fun getCompanionResourceType(): CompanionResourceType? {
        val companion = getSelectedCompanionVast() ?: return null
        return when {
            !companion.htmlResources.isNullOrEmpty() -> CompanionResourceType.HTML
            !companion.iFrameResources.isNullOrEmpty() -> CompanionResourceType.IFRAME
            !companion.staticResources.isNullOrEmpty() -> CompanionResourceType.STATIC
            else -> null
        }
    }

    override fun addAdCompanion(adCompanion: String) {
        companionsShown.add(adCompanion)
        hasCompanion = true
    }

    override fun getAssetQuality(): AssetQuality = quality

    override fun setAssetQuality(assetQuality: AssetQuality) {
        quality = assetQuality
    }

    override fun getPreferredMaxBitRate(): Int = maxBitRate

    override fun setPreferredMaxBitRate(preferredMaxBitRate: Int) {
        maxBitRate = preferredMaxBitRate
    }

    override fun isExtension(): Boolean = adFormat == AdFormat.EXTENSION

    override fun getAdParametersString(): String? =
        getSelectedCreativeForMediaUrl()?.linear?.adParameters?.value
            ?: getSelectedCompanionVast()?.adParameters?.value

    override fun getErrorUrlStrings(): List<String> =
        (inlineAd.inLine?.errors ?: emptyList()) + wrappers.flatMap { it.wrapper?.errors ?: emptyList() }

    override fun getAllVastVerifications(): List<Verification> =
        (inlineAd.inLine?.adVerifications ?: emptyList()) +
            wrappers.flatMap { it.wrapper?.adVerifications ?: emptyList() }

    override fun impressions(): List<Impression> =
        ((inlineAd.inLine?.impressions ?: emptyList<Impression>()) +
            wrappers.flatMap { it.wrapper?.impressions ?: emptyList<Impression>() })
            .filter { it.value.isNotBlank() }

    override fun mediaFiles(): List<MediaFile> =
        getSelectedCreativeForMediaUrl()?.linear?.mediaFiles?.mediaFileList ?: emptyList()

    override fun trackingEvents(type: Tracking.EventType, metricType: Tracking.MetricType): List<Tracking> {
        val all = ArrayList<Tracking>()
        all.addAll(trackingOf(creatives, metricType))
        wrappers.forEach { all.addAll(trackingOf(it.wrapper?.creatives ?: emptyList(), metricType)) }
        return all.filter { it.eventType() == type }
    }

    private fun trackingOf(creatives: List<Creative>, metricType: Tracking.MetricType): List<Tracking> =
        when (metricType) {
            Tracking.MetricType.LINEAR_AD_METRIC -> creatives.flatMap { it.linear?.trackingEvents ?: emptyList() }
            Tracking.MetricType.NONLINEAR_AD_METRIC -> creatives.flatMap { it.nonLinearAds?.trackingEvents ?: emptyList() }
            Tracking.MetricType.COMPANION_AD_METRIC -> creatives.flatMap { creative ->
                creative.companionAds?.companionList?.flatMap { it.trackingEvents ?: emptyList() } ?: emptyList()
            }
        }
}
