/*
 * Turns an ad-request result into a play request on the owner's ad break manager, using the
 * state's requested id, offset and time. A successful response plays its first ad, with any
 * missing creative and companion structures filled in. A parsing error whose XML holds an
 * ad-verification extension plays a minimal ad that carries only those verifications. Any other
 * outcome plays the state's fallback ad.
 */
package com.ad.core.streaming

import com.ad.core.adBaseManager.internal.AdDataImpl
import com.ad.core.adFetcher.model.Ad
import com.ad.core.adFetcher.model.CompanionAds
import com.ad.core.adFetcher.model.Creative
import com.ad.core.adFetcher.model.InLine
import com.ad.core.adFetcher.model.Linear
import com.ad.core.module.AdDataForModules
import com.ad.core.utils.common.extension.getExtensionStringForAdVerifications
import com.obleno.common.SDKError
import parsing.ParseContext
import app.xml.parser.ExtensionParser

/**
 * Implements Function4 so an instance can be passed where a four-argument callback is expected.
 * Its second argument is never read.
 */
internal class AdResponseHandler(private val state: ResponseState) :
    Function4<List<AdDataForModules>?, Map<*, *>?, Error?, String?, Unit> {

    override fun invoke(
        adsData: List<AdDataForModules>?,
        _nil: Map<*, *>?,
        error: Error?,
        xml: String?
    ) {
        // A null list or any error counts as failure.
        if (adsData == null || error != null) {
            if (error is SDKError) {
                // Only a parsing error with raw XML tries the verification-only recovery.
                val parsingError = error.sdkErrorCode == SDKError.SDKErrorCode.PARSING_ERROR
                if (parsingError && xml != null) {
                    val adV = xml.getExtensionStringForAdVerifications()
                    if (adV != null) {
                        // Any exception here drops to the fallback ad below.
                        try {
                            val pc = ParseContext(adV, false)
                            val extension =
                                pc.parse(ExtensionParser::class.java, "Extension").value
                            // One creative with an empty Linear and no companions, the same shape
                            // the success path guarantees.
                            val ad = Ad(
                                id = state.adId,
                                inLine = InLine(
                                    adVerifications = extension?.adVerifications,
                                    creatives = arrayListOf(
                                        Creative(
                                            linear = Linear(),
                                            companionAds = CompanionAds(
                                                companionList = arrayListOf()
                                            )
                                        )
                                    )
                                )
                            )
                            val adAdVerification = AdDataImpl(ad.id, ad, arrayListOf())
                            state.owner.adBreakManager?.playAd(
                                adAdVerification, state.offset, state.time, false
                            )
                            // Returns even when adBreakManager is null and nothing plays.
                            return
                        } catch (e: Exception) {
                            // falls back to the default ad below
                        }
                    }
                }
            }
        } else {
            // Only the first ad is used, and an empty list falls through to the fallback.
            val fallbackAdData = adsData.firstOrNull()
            if (fallbackAdData != null) {
                (fallbackAdData as? AdDataImpl)?.let { adData ->
                    // use the requested ad id
                    adData.id = state.adId

                    // Ensures that inLine, a first creative, its companionAds and its
                    // companionList exist, adding empty ones where needed. Later creatives stay
                    // untouched.
                    if (adData.inlineAd.inLine == null) {
                        adData.inlineAd.inLine = InLine(
                            creatives = arrayListOf(
                                Creative(
                                    linear = Linear(),
                                    companionAds = CompanionAds(companionList = arrayListOf())
                                )
                            )
                        )
                    } else {
                        // True for an empty or a null creatives list, but the add runs only when
                        // the list exists.
                        if (adData.inlineAd.inLine?.creatives?.firstOrNull() == null) {
                            adData.inlineAd.inLine?.creatives?.add(
                                Creative(
                                    linear = Linear(),
                                    companionAds = CompanionAds(companionList = arrayListOf())
                                )
                            )
                        } else {
                            adData.inlineAd.inLine?.creatives?.firstOrNull()?.let { creative ->
                                if (creative.companionAds == null) {
                                    creative.companionAds = CompanionAds(companionList = arrayListOf())
                                } else {
                                    creative.companionAds?.let { cAds ->
                                        if (cAds.companionList == null) {
                                            cAds.companionList = arrayListOf()
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                (fallbackAdData as? AdDataImpl)?.let {
                    // AdDataImpl items play after those changes. Other types play unchanged and
                    // keep their own id.
                    state.owner.adBreakManager?.playAd(it, state.offset, state.time, false)
                } ?: state.owner.adBreakManager?.playAd(fallbackAdData, state.offset, state.time, false)
                return
            }
        }
        // No usable ad in the response: play the fallback ad under the requested id
        val fb = (state.fallbackAd).apply {
            // Reached on a failed response that the verification path did not consume, or on an
            // empty list. The fallback object gets the requested id before it plays.
            this.id = state.adId
        }
        state.owner.adBreakManager?.playAd(
            fb,
            state.offset,
            state.time,
            false
        )
    }
}
