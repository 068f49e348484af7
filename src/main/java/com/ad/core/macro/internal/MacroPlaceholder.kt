/*
 * Maps each bracketed macro token to a value drawn from an optional MacroContext, falling back to
 * SDK-wide state or device defaults when the context lacks a value. replaceMacros finds a token in
 * a URL, URL-decodes it, resolves it through fromRawValue, and then asks contextGeneratedValue for
 * the value. formatMacroValue turns that value into URL-encoded text, and a null result is written
 * into the URL as "-1". Several fallbacks read AdSDK.applicationContext and
 * AdSDK.integratorContext, so what they produce depends on that shared state at call time.
 */
package com.ad.core.macro.internal

import android.os.Build
import android.webkit.WebSettings
import com.ad.core.AdSDK
import com.ad.core.adFetcher.model.Ad
import com.ad.core.macro.MacroContext
import com.ad.core.macro.ServerSide
import com.ad.core.macro.VASTVersion
import com.obleno.common.AdPlayer
import com.obleno.common.CommonContext
import com.obleno.common.Utils
import com.obleno.core.OblenoCoreManager
import java.util.Date

/*
 *
 * An enum to handle all standard macros and specify their
 * corresponding placeholder string and how to get their value from
 * a MacroContext
 *
 * @property rawValue [String] value of the macro
 *
 * */
internal enum class MacroPlaceholder(val rawValue: String) {
    /**
     * Each rawValue includes the square brackets, so a lookup must pass the whole decoded token,
     * such as "[TIMESTAMP]", not the bare name.
     */
    TIMESTAMP(rawValue = "[TIMESTAMP]"),
    CACHE_BUSTING(rawValue = "[CACHEBUSTING]"),
    CONTENT_PLAYHEAD(rawValue = "[CONTENTPLAYHEAD]"),
    MEDIA_PLAYHEAD(rawValue = "[MEDIAPLAYHEAD]"),
    BREAK_POSITION(rawValue = "[BREAKPOSITION]"),
    BLOCKED_AD_CATEGORIES(rawValue = "[BLOCKEDADCATEGORIES]"),
    AD_CATEGORIES(rawValue = "[ADCATEGORIES]"),
    AD_COUNT(rawValue = "[ADCOUNT]"),
    TRANSACTION_ID(rawValue = "[TRANSACTIONID]"),
    PLACEMENT_TYPE(rawValue = "[PLACEMENTTYPE]"),
    AD_TYPE(rawValue = "[ADTYPE]"),
    UNIVERSAL_AD_ID(rawValue = "[UNIVERSALADID]"),
    BREAKMAXDURATION(rawValue = "[BREAKMAXDURATION]"),
    BREAKMINDURATION(rawValue = "[BREAKMINDURATION]"),
    BREAKMAXADS(rawValue = "[BREAKMAXADS]"),
    BREAKMINADLENGTH(rawValue = "[BREAKMINADLENGTH]"),
    BREAKMAXADLENGTH(rawValue = "[BREAKMAXADLENGTH]"),
    IFA(rawValue = "[IFA]"),
    IFA_TYPE(rawValue = "[IFATYPE]"),
    CLIENT_UA(rawValue = "[CLIENTUA]"),
    SERVER_UA(rawValue = "[SERVERUA]"),
    DEVICE_UA(rawValue = "[DEVICEUA]"),
    SERVER_SIDE(rawValue = "[SERVERSIDE]"),
    DEVICE_IP(rawValue = "[DEVICEIP]"),
    LAT_LONG(rawValue = "[LATLONG]"),
    DOMAIN(rawValue = "[DOMAIN]"),
    PAGE_URL(rawValue = "[PAGEURL]"),
    APP_BUNDLE(rawValue = "[APPBUNDLE]"),
    VAST_VERSIONS(rawValue = "[VASTVERSIONS]"),
    API_FRAMEWORKS(rawValue = "[APIFRAMEWORKS]"),
    EXTENSIONS(rawValue = "[EXTENSIONS]"),
    VERIFICATION_VENDORS(rawValue = "[VERIFICATIONVENDORS]"),
    OMID_PARTNER(rawValue = "[OMIDPARTNER]"),
    MEDIA_MIME(rawValue = "[MEDIAMIME]"),
    PLAYER_CAPABILITIES(rawValue = "[PLAYERCAPABILITIES]"),
    CLICK_TYPE(rawValue = "[CLICKTYPE]"),
    PLAYER_STATE(rawValue = "[PLAYERSTATE]"),
    INVENTORY_STATE(rawValue = "[INVENTORYSTATE]"),
    PLAYER_SIZE(rawValue = "[PLAYERSIZE]"),
    AD_PLAYHEAD(rawValue = "[ADPLAYHEAD]"),
    ASSET_URI(rawValue = "[ASSETURI]"),
    CONTENT_ID(rawValue = "[CONTENTID]"),
    CONTENT_URI(rawValue = "[CONTENTURI]"),
    POD_SEQUENCE(rawValue = "[PODSEQUENCE]"),
    AD_SERVING_ID(rawValue = "[ADSERVINGID]"),
    CLICK_POS(rawValue = "[CLICKPOS]"),
    ERROR_CODE(rawValue = "[ERRORCODE]"),
    REASON(rawValue = "[REASON]"),
    LIMIT_AD_TRACKING(rawValue = "[LIMITADTRACKING]"),
    REGULATIONS(rawValue = "[REGULATIONS]"),
    GDPR_CONSENT(rawValue = "[GDPRCONSENT]"),;

    companion object {
        //! initializes a placeholder with its string
        //! value (case insensitive)
        //!
        //! @returns [MacroPlaceholder]
        fun fromRawValue(string: String): MacroPlaceholder? {
            // Returns null when no entry matches, and replaceMacros then leaves the token in the
            // URL untouched; the match ignores case, so "[timestamp]" resolves to TIMESTAMP.
            return values().firstOrNull { it.rawValue.compareTo(string, true) == 0 }
        }

        /**
         * Every missing piece becomes "unknown": a player named P at version 1.0 in package pkg
         * with version 3.2 yields "P/1.0 pkg/3.2", and a null player yields just "unknown".
         */
        fun buildPlayerUserAgent(player: AdPlayer?): String {
            player ?: return "unknown"
            val appName = AdSDK.applicationContext?.packageName ?: "unknown"
            val appVersion = AdSDK.applicationContext?.let { Utils.getPackageVersionName(it) } ?: "unknown"

            return "${player.name}/${player.version} $appName/$appVersion"
        }
    }

    //! retrieves a macro's value given a macro context (that may specify some values).
    @Suppress("CyclomaticComplexMethod")
    fun contextGeneratedValue(context: MacroContext?): Any? {
        // Tracking counts as limited unless a context explicitly sets limitAdTracking to false, so
        // a null context makes IFA "-2" and LIMIT_AD_TRACKING "1".
        val limitTracking = context?.limitAdTracking ?: true
        return when (this) {
            // A Date is formatted later as an ISO-8601 timestamp in GMT with milliseconds.
            TIMESTAMP -> {
                context?.timestamp ?: Date()
            }
            CACHE_BUSTING -> {
                context?.cacheBusting ?: Utils.random8Digits()
            }
            // A null here becomes "-1" in the URL; a Double playhead such as 3725.5 is rendered as
            // 01:02:05.500.
            CONTENT_PLAYHEAD -> {
                return context?.contentPlayHead
            }
            MEDIA_PLAYHEAD -> {
                return context?.mediaPlayHead
            }
            BREAK_POSITION -> {
                context?.breakPosition ?: AdSDK.integratorContext?.breakPosition
            }
            BLOCKED_AD_CATEGORIES -> {
                // An empty string, unlike null, leaves nothing in place of the macro instead of
                // "-1".
                return context?.blockedAdCategories ?: ""
            }
            AD_COUNT -> {
                return context?.adCount
            }
            TRANSACTION_ID -> {
                return context?.transactionId
            }
            AD_TYPE -> {
                // The macro context wins, then the integrator context, and AUDIO is used only when
                // both are absent.
                return context?.adType ?: AdSDK.integratorContext?.adType ?: Ad.AdType.AUDIO
            }
            IFA -> {
                // The limited-tracking check comes first, so a supplied ifa is withheld whenever
                // tracking is limited.
                return when {
                    limitTracking -> "-2"
                    context?.ifa != null -> context.ifa
                    else -> "-1"
                }
            }
            IFA_TYPE -> {
                return context?.ifaType ?: "aaid"
            }
            CLIENT_UA -> {
                return context?.clientUA ?: buildPlayerUserAgent(AdSDK.integratorContext?.contentPlayer)
            }
            DEVICE_UA -> {
                // Precedence is the context value, then CommonContext.userAgent, then the WebView
                // default user agent, then a manufacturer, model and OS release string when no
                // application context exists; the WebView default is computed even when
                // CommonContext.userAgent is set.
                return context?.deviceUA ?: run {
                    val defaultUserAgent = AdSDK.applicationContext?.let {
                        WebSettings.getDefaultUserAgent(it)
                    } ?: "${Build.MANUFACTURER} ${Build.MODEL}/${Build.VERSION.RELEASE}"
                    CommonContext.userAgent ?: defaultUserAgent
                }
            }
            SERVER_SIDE -> {
                return context?.serverSide ?: ServerSide.CLIENT_WITHOUT_SERVER_INTERMEDIARY
            }
            APP_BUNDLE -> {
                return context?.appBundle ?: AdSDK.applicationContext?.packageName
            }
            VAST_VERSIONS -> {
                // A list result is formatted as its items' encoded values joined by commas.
                return context?.vastVersions ?: VASTVersion.supported()
            }
            API_FRAMEWORKS -> {
                // This value and OMID_PARTNER come only from OblenoCoreManager; the context is
                // ignored.
                return OblenoCoreManager.apiFrameworks
            }
            OMID_PARTNER -> {
                return OblenoCoreManager.omidPartner
            }
            PLAYER_CAPABILITIES -> {
                return context?.playerCapabilities ?: ""
            }
            PLAYER_STATE -> {
                return context?.playerState ?: ""
            }
            AD_PLAYHEAD -> {
                return context?.adPlayHead
            }
            ASSET_URI -> {
                return context?.assetUri
            }
            AD_SERVING_ID -> {
                return context?.adServingId
            }
            ERROR_CODE -> {
                return context?.errorCode
            }
            LIMIT_AD_TRACKING -> {
                return if (limitTracking) "1" else "0"
            }
            else -> {
                // Macros with no branch here, such as AD_CATEGORIES or PLACEMENT_TYPE, resolve to
                // null and are therefore written as "-1".
                return null
            }
        }
    }
}
