/*
 * Builds the query URL for an ad request. createBuilder splits the server value into scheme,
 * authority, path and fragment and re-adds the server's own query pairs. It then appends consent
 * strings, zone JSON, location, app and SDK versions, permission flags, a cache buster and session
 * state, and throws if no player id is set. buildUri finishes that builder at once with cached
 * advertising settings. decorateAsync waits for advertising settings, then either passes the
 * builder to a capability listener or, without an application context, calls sendUrlDecorateEvent,
 * which builds the URI, reports it through PSP and hands it to the completion block.
 */
package com.obleno.obfuscated.request

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.util.Base64
import com.ad.core.AdSDK
import com.ad.core.AdvertisementSettings
import com.ad.core.router.PSP
import com.ad.core.utils.common.PermissionUtils
import com.ad.core.utils.phone.Session
import com.obleno.common.SDKError
import com.obleno.common.Utils
import com.obleno.core.OblenoCoreManager
import com.obleno.core.adFetcher.OblenoAdZone
import com.obleno.core.adFetcher.PermissionsEncoder
import com.obleno.core.privacy.CCPAConfig
import com.google.android.gms.wearable.CapabilityClient
import com.google.android.gms.wearable.CapabilityInfo
import com.google.android.gms.wearable.Wearable
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.io.IOException
import java.util.Date
import java.util.Random

internal class AdRequestUrl(
    private val scheme: String,
    private val zoneAlias: String?,
    private val duration: Long?,
    private val zones: Set<OblenoAdZone>?,
    private val companionZone: String?,
    private val tagsArray: String?,
    private val referrer: String?,
    private val server: String,
    private val path: String?,
    private val palNonce: String?,
    private val userConsentV2: String?,
    private val repoKeyEnabled: Boolean,
    private val playLiveEnabled: Boolean
) {
    /**
     * Each rawValue is the literal query key written into the URL; renaming a constant is
     * harmless, but changing a rawValue changes what the server receives.
     */
    enum class Param(val rawValue: String) {
        ZONE_ALIAS("aw_0_1st.zonealias"),
        COMPANION_ZONE("aw_0_1st.companionzones"),
        REFERRER("aw_0_1st.referrer"),
        TAGS_ARRAY("tagsArray"),
        PAL_NONCE("aw_0_1st.pal_nonce"),
        SESSION_ID("aw_0_1st.sessionid"),
        CB("aw_0_1st.cb"),
        SDK_VERSION("aw_0_1st.version"),
        LISTENER_ID("aw_0_awz.listenerid"),
        IFA("aw_0_1st.ifa"),
        IFA_TYPE("aw_0_1st.ifaType"),
        APP_VERSION("aw_0_awz.appVers"),
        LIMIT_AD_TRACKING("aw_0_req.lmt"),
        PLAYER_ID("aw_0_1st.playerId"),
        TIMESTAMP("aw_0_1st.ts"),
        GDPR("aw_0_req.gdpr"),
        USERCONSENT_V2("aw_0_req.userConsentV2"),
        CCPA("us_privacy"),
        GPP_CONSENT("aw_0_req.gpp"),
        APP_PERMISSIONS("aw_0_req.permissions"),
        CALENDAR_PERMISSION("calendar"),
        GPS_LAT("aw_0_1st.gpslat"),
        GPS_LONG("aw_0_1st.gpslong"),
        SUPPORT_STATUS("aw_0_1st.suppstatus"),
        BUNDLE_ID("aw_0_req.bundleId"),
        COMPANION_ADS("companionAds"),
        ZONES("aw_0_1st.adEvents"),
        DURATION("aw_0_1st.duration"),
        SPEECH("speech"),
        SDKIAD("sdkiad"),
        CALL("call"),
        PASS("pkpass"),
        MIC("mic"),
        PHOTO("photoLib"),
        SKIP_AD("aw_0_ais.skipad"),
        WATCH_OPPORTUNITY("aw_0_req.wopp"),
        TAP_TAP_CAPABILITY("aw_0_req.tapOpp"),
        TAP_TAP_CAPABILITY_WATCH("aw_0_req.tapWOpp"),
        APP_STATE("aw_0_req.appState"),
        REPOKEY("repokey"),
        PLAY_LIVE("playLive")
    }
    /**
     * Every call starts from an empty Uri.Builder, so timestamps, cache buster and permission
     * flags reflect the moment of the call; appendQueryParameter adds rather than replaces, so a
     * key already in the server's query string can appear twice.
     */
    private fun createBuilder(server: String): Uri.Builder {
        val builder = Uri.Builder()
        val serverURI = if (server.startsWith("http") || server.startsWith("https")) {
            Uri.parse(server)
        } else {
            Uri.parse("$scheme://$server")
        }
        // Server query pairs are collected before the builder is filled, keeping every value of a
        // repeated key in its original order, and are re-added after the path.
        val queryList = ArrayList<Pair<String, String>>()
        serverURI.queryParameterNames.forEach { key ->
            val query = serverURI.getQueryParameters(key)
            if (query.isNotEmpty()) {
                query.forEach { queryList.add(Pair(key, it)) }
            }
        }

        // If the parsed server URI has no scheme, the constructor scheme is used instead.
        builder.scheme(serverURI.scheme ?: scheme).encodedAuthority(serverURI.encodedAuthority)
        serverURI.encodedFragment?.let { builder.encodedFragment(it) }

        // Drop the leading '/' since the path is appended as an encoded path
        val encodedPath = serverURI.encodedPath
        if (encodedPath != null && encodedPath.isNotEmpty()) {
            val clippedPath = if (encodedPath.startsWith("/")) encodedPath.substring(1, encodedPath.length) else encodedPath
            builder.appendEncodedPath(clippedPath)
        } else {
            // The constructor path is used only when the server value carries no path of its own;
            // a server path always wins.
            path?.let { builder.appendEncodedPath(it) }
        }

        queryList.forEach { builder.appendQueryParameter(it.first, it.second) }

        // Consent values are written only when present; empty strings are skipped for each
        // nullable String parameter below.
        OblenoCoreManager.gdprConsent.stringValue()?.let {
            builder.appendQueryParameter(Param.GDPR.rawValue, it)
        }

        if (palNonce.isNullOrEmpty().not()) {
            builder.appendQueryParameter(Param.PAL_NONCE.rawValue, palNonce)
        }

        if (tagsArray.isNullOrEmpty().not()) {
            builder.appendQueryParameter(Param.TAGS_ARRAY.rawValue, tagsArray)
        }

        if (zoneAlias.isNullOrEmpty().not()) {
            builder.appendQueryParameter(Param.ZONE_ALIAS.rawValue, zoneAlias)
        }
        builder.appendQueryParameter(Param.COMPANION_ADS.rawValue, "true")

        if (referrer.isNullOrEmpty().not()) {
            builder.appendQueryParameter(Param.REFERRER.rawValue, referrer)
        }

        if (companionZone.isNullOrEmpty().not()) {
            builder.appendQueryParameter(Param.COMPANION_ZONE.rawValue, companionZone)
        }

        try {
            // The zone set is serialized with Moshi as a JSON array of OblenoAdZone objects; a
            // null set adds no parameter.
            val zonesValue: String? = zones?.let { nonNullAdZones ->
                val zoneType = Types.newParameterizedType(
                    Set::class.java,
                    OblenoAdZone::class.java
                )
                val adapter: JsonAdapter<Set<OblenoAdZone>> =
                    Moshi.Builder().build().adapter(zoneType)
                adapter.toJson(nonNullAdZones)
            }
            zonesValue?.let { builder.appendQueryParameter(Param.ZONES.rawValue, it) }
        } catch (ioException: IOException) {
            
        } catch (nullPointerException: NullPointerException) {
            
        }

        if (userConsentV2.isNullOrEmpty().not()) {
            builder.appendQueryParameter(Param.USERCONSENT_V2.rawValue, userConsentV2)
        }

        OblenoCoreManager.gppConsent?.let {
            if (it.isNotEmpty())
                builder.appendQueryParameter(Param.GPP_CONSENT.rawValue, it)
        }

        // Zero or negative durations are omitted, so 0 means "no duration sent".
        duration?.let {
            if (it > 0) {
                builder.appendQueryParameter(Param.DURATION.rawValue, it.toString())
            }
        }

        AdSDK.applicationContext?.let {
            val fineLocation = PermissionUtils.checkSelfPermission(
                it,
                Manifest.permission.ACCESS_FINE_LOCATION
            )
            // Location is looked up only with fine location permission; without it no coordinates
            // are sent.
            if (fineLocation == PackageManager.PERMISSION_GRANTED) {
                val locationManager = it.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
                locationManager?.let {
                    var location: Location? = null
                    // Among enabled providers, the last known fix with the smallest accuracy
                    // radius wins: a 5 m GPS fix beats a 30 m network fix.
                    for (provider in it.getProviders(true)) {
                        val tmpLocation = it.getLastKnownLocation(provider)
                        if (tmpLocation != null
                            && (location == null || tmpLocation.accuracy < location!!.accuracy)
                        ) {
                            location = tmpLocation
                        }
                    }
                    location?.let { itLocation ->
                        builder.appendQueryParameter(
                            Param.GPS_LAT.rawValue,
                            itLocation.latitude.toString()
                        )
                        builder.appendQueryParameter(
                            Param.GPS_LONG.rawValue,
                            itLocation.longitude.toString()
                        )
                    }
                }
            }
        }

        AdSDK.applicationContext?.let { context ->
            val packageManager = context.packageManager
            if (packageManager != null) {
                try {
                    val info = packageManager.getPackageInfo(context.packageName, 0)
                    // The version is "versionName:code", such as "2.1:45"; from API 28 the long
                    // version code is used, before that the int one.
                    val version = info.versionName + ":" + if (Build.VERSION.SDK_INT >= 28) {
                        info.longVersionCode
                    } else {
                        info.versionCode
                    }
                    builder.appendQueryParameter(Param.APP_VERSION.rawValue, version)
                } catch (e: PackageManager.NameNotFoundException) {
                    e.printStackTrace()
                }
            }
        }

        // Tries the first BuildConfig class, then the second, and only then the literal, giving
        // for example "7.5.0:android33".
        val versionName = Utils.getBuildVersionName("com.obleno.sdk.BuildConfig")
            ?: Utils.getBuildVersionName("com.ad.core.BuildConfig")
            ?: "7.5.0"
        val sdkVersion = "$versionName:android${Build.VERSION.SDK_INT}"
        builder.appendQueryParameter(Param.SDK_VERSION.rawValue, sdkVersion)
        builder.appendQueryParameter(Param.TIMESTAMP.rawValue, System.currentTimeMillis().toString())

        builder.appendQueryParameter(Param.APP_PERMISSIONS.rawValue, PermissionsEncoder.getOblenoPermissionsString())

        AdSDK.applicationContext?.let {
            val calendarPermCode = PermissionUtils.checkSelfPermission(it, Manifest.permission.WRITE_CALENDAR)
            builder.appendQueryParameter(Param.CALENDAR_PERMISSION.rawValue, permissionCode(calendarPermCode))
        }
        val playerId: String? = OblenoCoreManager.playerId
        // A missing player id aborts building with MISSING_PLAYER_ID, so neither buildUri nor
        // decorateAsync produces a URL without it.
        if (playerId == null || builder.appendQueryParameter(Param.PLAYER_ID.rawValue, playerId) == null) {
            throw SDKError.buildSdkError(SDKError.SDKErrorCode.MISSING_PLAYER_ID)
        }

        // Cache buster: timestamp in seconds with a random suffix
        val suffix: Long = Random().nextLong() % 111111
        val cacheBuster = ((System.currentTimeMillis() / 1000).toString() + "." + suffix)
        builder.appendQueryParameter(Param.CB.rawValue, cacheBuster)

        builder.appendQueryParameter(Param.SESSION_ID.rawValue, Session.sessionId())
        val isForeground: Boolean = AdSDK.isInForeground
        builder.appendQueryParameter(Param.APP_STATE.rawValue, if (isForeground) "fg" else "bg")
        AdSDK.applicationContext?.let { context ->
            val speechPerm = PermissionUtils.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO)
            if (speechPerm == PackageManager.PERMISSION_GRANTED) {
                // Only granted permissions add this key, so its value is always "1"; the same
                // holds for the photo, call, pass and mic flags below.
                builder.appendQueryParameter(Param.SPEECH.rawValue, permissionCode(speechPerm))
            }
        }

        // 0 equals PackageManager.PERMISSION_GRANTED, so this flag is always "1".
        builder.appendQueryParameter(Param.SDKIAD.rawValue, permissionCode(0))
        AdSDK.applicationContext?.let { context ->
            val writeExternal = PermissionUtils.checkSelfPermission(
                context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            if (writeExternal == PackageManager.PERMISSION_GRANTED) {
                builder.appendQueryParameter(Param.PHOTO.rawValue, permissionCode(writeExternal))
            }
        }
        AdSDK.applicationContext?.let { context ->
            val isTelephonyAccessible =
                context.packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)
            val callPerm = PermissionUtils.checkSelfPermission(context, Manifest.permission.CALL_PHONE)
            // Call and pass flags need both the CALL_PHONE grant and a telephony feature on the
            // device.
            if (callPerm == PackageManager.PERMISSION_GRANTED && isTelephonyAccessible) {
                builder.appendQueryParameter(Param.CALL.rawValue, permissionCode(callPerm))
                builder.appendQueryParameter(Param.PASS.rawValue, permissionCode(callPerm))
            }
        }

        AdSDK.applicationContext?.let { context ->
            val recordAudioPermission =
                PermissionUtils.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO)
            if (recordAudioPermission == PackageManager.PERMISSION_GRANTED) {
                builder.appendQueryParameter(Param.MIC.rawValue, permissionCode(recordAudioPermission))
            }
        }

        AdSDK.applicationContext?.let {
            if (it.packageName != null) {
                builder.appendQueryParameter(Param.BUNDLE_ID.rawValue, it.packageName)
            }
        }
        // us_privacy is sent only when the current configuration's string differs from that of a
        // default CCPAConfig, so the default state adds nothing.
        if (OblenoCoreManager.ccpaConfig.stringValue() != CCPAConfig().stringValue()) {
            builder.appendQueryParameter(
                Param.CCPA.rawValue,
                OblenoCoreManager.ccpaConfig.stringValue()
            )
        }
        AdSDK.applicationContext?.let {
            builder.appendQueryParameter(
                Param.TAP_TAP_CAPABILITY.rawValue,
                Utils.isTapTapCapable(it).toString()
            )
        }

        // The value is the current Unix time in seconds XORed with the fixed key, written as
        // decimal text and Base64-encoded without line wraps; it changes every second.
        if (repoKeyEnabled) {
            val key : Long = 0xce598f0dL
            val base64Key = Base64.encodeToString(
                ((Date().time / 1000).xor(key)).toString().encodeToByteArray(),
                Base64.NO_WRAP
            )
            builder.appendQueryParameter(Param.REPOKEY.rawValue, base64Key)
        }
        
        if (playLiveEnabled) {
            builder.appendQueryParameter(Param.PLAY_LIVE.rawValue, "true")
        }

        return builder
    }

    /**
     * Maps a permission check result to the server's flag: granted (0) gives "1", denied (-1)
     * gives "0", 10001 gives "N", and every other code gives "C".
     */
    private fun permissionCode(permissionCode: Int): String {
        return when (permissionCode) {
            PackageManager.PERMISSION_GRANTED -> {
                "1"
            }
            PackageManager.PERMISSION_DENIED -> {
                "0"
            }
            10001 -> {
                "N"
            }
            else -> {
                "C"
            }
        }
    }

    /**
     * Synchronous variant: it relies on cached advertising settings, and the listener id, tracking
     * flag and IFA type are appended after all createBuilder parameters.
     */
    fun buildUri(): Uri {
        val builder = createBuilder(server)
        val advertisingSettings = AdvertisementSettings.getCachedAdvertising()
        val advertisingId = advertisingSettings.id
        val limitedAdTracking = advertisingSettings.isLimitedAdTracking
        val ifaType = advertisingSettings.ifaType
        builder.appendQueryParameter(Param.LISTENER_ID.rawValue, advertisingId)
        builder.appendQueryParameter(Param.LIMIT_AD_TRACKING.rawValue, if (limitedAdTracking) "1" else "0")
        builder.appendQueryParameter(Param.IFA_TYPE.rawValue, ifaType.rawValue)
        // The raw IFA is repeated under its own key for this one IFA type only; for other types it
        // travels only as the listener id.
        if (ifaType == AdvertisementSettings.IfaType.AMAZON_DEVICE) builder.appendQueryParameter(Param.IFA.rawValue, advertisingId)

        val uri = builder.build()
        return uri
    }

    /**
     * We're decorating the base URL of ad request with the relevant params
     */
    fun decorateAsync(completionBlock: (Uri) -> Unit) {
        // createBuilder runs before the advertising lookup, so a missing player id throws here
        // synchronously instead of inside the callback.
        val builder = createBuilder(server)
        AdvertisementSettings.getAdvertisingSettingsWithIfaType { advertisingId, isLimitedTrackingEnabled, ifaType ->
            run {
                builder.appendQueryParameter(
                    Param.LISTENER_ID.rawValue,
                    advertisingId
                )
                builder.appendQueryParameter(
                    Param.LIMIT_AD_TRACKING.rawValue,
                    if (isLimitedTrackingEnabled) "1" else "0"
                )
                builder.appendQueryParameter(
                    Param.IFA_TYPE.rawValue,
                    ifaType.rawValue
                )
                if (ifaType == AdvertisementSettings.IfaType.AMAZON_DEVICE) builder.appendQueryParameter(
                    Param.IFA.rawValue,
                    advertisingId
                )

                val context = AdSDK.applicationContext
                if (context != null) {
                    // With a context, the reachable-capability task receives the builder and
                    // completion block wrapped in an AdvertisingCallback, together with the
                    // tracking flag and advertising id; this method itself does not call
                    // completionBlock in that branch.
                    val capabilityTask = Wearable.getCapabilityClient(context)
                        .getAllCapabilities(CapabilityClient.FILTER_REACHABLE)
                    capabilityTask.addOnCompleteListener(
                        WatchTapCapabilityListener<Map<String, CapabilityInfo>>(
                            context,
                            AdvertisingCallback(this, builder, completionBlock),
                            isLimitedTrackingEnabled,
                            advertisingId
                        )
                    )
                } else {
                    // Without an application context the capability step is skipped and the URL is
                    // finished immediately.
                    sendUrlDecorateEvent(
                        this,
                        builder,
                        isLimitedTrackingEnabled,
                        advertisingId,
                        completionBlock
                    )
                }
            }
        }
    }

    /** An ad request URL being decorated: its [builder], and what gets the finished URL ([predicate]). */
    class AdvertisingCallback(
        val adRequestUrl: AdRequestUrl,
        val builder: Uri.Builder,
        val predicate: (Uri) -> Unit
    )

    companion object {
        /**
         * Builds the final URI once, reports it as a "urlDecorate" event from "obleno-core" to
         * "obleno-data-collector", then calls completionBlock with the same URI, so the event
         * always precedes the callback.
         */
        internal fun sendUrlDecorateEvent(
            adRequestInfo: AdRequestUrl,
            builder: Uri.Builder,
            isLimitedTrackingEnabled: Boolean,
            advertisingId: String?,
            completionBlock: (Uri) -> Unit
        ) {
            val finalUri = builder.build()
            val pspParams: MutableMap<String, Any> = mutableMapOf()
            pspParams["uriString"] = finalUri.toString()
            pspParams["isLimitAdTrackingEnabled"] = isLimitedTrackingEnabled
            // The advertisingID entry is left out of the event map when the id is null, while the
            // tracking flag is always included.
            advertisingId?.let { pspParams["advertisingID"] = it }
            PSP.sendEvent(
                listOf("obleno-data-collector"),
                "obleno-core",
                "urlDecorate",
                pspParams
            )
            completionBlock(finalUri)
        }
    }
}
