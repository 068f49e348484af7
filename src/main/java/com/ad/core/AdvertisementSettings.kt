package com.ad.core

import com.google.android.gms.ads.identifier.AdvertisingIdClient
import android.provider.Settings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.UUID

/**
 * Provides advertisement tracking information from the Android platform.
 *
 * Handles three advertising ID sources:
 * 1. Google Play Services (androidGMS)
 * 2. Android Settings (fireOS)
 * 3. Random UUID
 *
 * Note: HUAWEI is defined but never returned.
 */
object AdvertisementSettings {

    /**
     * Identifies which advertising ID provider was used.
     */
    enum class IfaType(val rawValue: String) {
        UNKNOWN("unknown"),
        RANDOM("random"),
        GOOGLE_PLAY_SERVICES("androidGMS"),
        AMAZON_DEVICE("fireOS"),
        HUAWEI("harmonyOS")
    }

    /**
     * Snapshot of advertising information.
     */
    data class Advertising(
        val id: String,
        val isLimitedAdTracking: Boolean,
        val ifaType: IfaType
    )

    // Cached values from the last fetch
    private var cachedAdvertisingID: String = ""
    /**
     * Until a fetch completes, readers see an empty id, false and UNKNOWN.
     */
    private var cachedIsLimitAdTrackingEnabled: Boolean = false
    private var cachedIfaType: IfaType = IfaType.UNKNOWN


    // Random UUID used when no platform advertising ID is available
    private val localAdvertisingID: String by lazy {
        UUID.randomUUID().toString()
    }

    /**
     * Gets advertising info with callback (full type detection).
     */
    fun getAdvertisingSettingsWithIfaType(
        completionBlock: (String, Boolean, IfaType) -> Unit
    ) {
        // Each call starts its own fetch. With overlapping calls, whichever finishes last sets the
        // cache.
        CoroutineScope(Dispatchers.IO).launch {
            var advertisement = ""
            var limitedAdTracking = false
            var ifaType: IfaType = IfaType.UNKNOWN

            val context = AdSDK.applicationContext

            // Without an application context nothing is queried and no random fallback applies, so
            // the callback gets an empty id, false and UNKNOWN.
            if (context != null) {
                // 1. Try Google Play Services first
                try {
                    val adInfo: AdvertisingIdClient.Info = AdvertisingIdClient.getAdvertisingIdInfo(context)
                    // A null flag from Play Services is treated as limited tracking, which is the
                    // stricter choice.
                    limitedAdTracking = adInfo.isLimitAdTrackingEnabled ?: true
                    advertisement = adInfo.id ?: ""
                    ifaType = IfaType.GOOGLE_PLAY_SERVICES
                } catch (e: Exception) {
                    // GMS not available
                }

                // 2. Try Amazon Device
                if (ifaType != IfaType.GOOGLE_PLAY_SERVICES) {
                    try {
                        limitedAdTracking = Settings.Secure.getInt(
                            context.contentResolver,
                            "limit_ad_tracking"
                        ) != 0

                        advertisement = Settings.Secure.getString(
                            context.contentResolver,
                            "advertising_id"
                        )

                        ifaType = IfaType.AMAZON_DEVICE
                    } catch (e: Settings.SettingNotFoundException) {
                        // Not on Amazon device
                    }
                }

                // 3. Random Fallback
                if (advertisement.isEmpty()) {
                    advertisement = localAdvertisingID
                    ifaType = IfaType.RANDOM
                }
            }

            // The cache and the callback are written on the main thread, after the IO work.
            withContext(Dispatchers.Main) {
                // Update cache with fetched values
                cachedAdvertisingID = advertisement
                cachedIsLimitAdTrackingEnabled = limitedAdTracking
                cachedIfaType = ifaType
                completionBlock(advertisement, limitedAdTracking, ifaType)
            }
        }
    }

    /**
     * Gets advertising info with callback (simple).
     */
    fun getAdvertisingSettings(completionBlock: (String, Boolean) -> Unit) {
        getAdvertisingSettingsWithIfaType { id, limited, _ ->
            completionBlock(id, limited)
        }
    }

    /**
     * Returns cached advertising data from the last fetch.
     */
    fun getCachedAdvertising(): Advertising {
        return Advertising(
            id = cachedAdvertisingID,
            isLimitedAdTracking = cachedIsLimitAdTrackingEnabled,
            ifaType = cachedIfaType
        )
    }

    /**
     * Gets the advertising ID on the IO dispatcher.
     * Note: Does not update cache.
     */
    suspend fun getAdvertisingIdSync(): String? {
        // Only Play Services is asked here. A missing context or any failure gives null rather
        // than a fallback id.
        val context = AdSDK.applicationContext ?: return null

        return withContext(Dispatchers.IO) {
            try {
                val adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context)
                adInfo.id
            } catch (e: Exception) {
                null
            }
        }
    }

    /**
     * Starts advertising settings collection with callback and updates cache.
     */
    fun start(completionBlock: (String, Boolean, IfaType) -> Unit) {
        getAdvertisingSettingsWithIfaType { id, limitedTracking, ifaType ->
            cachedAdvertisingID = id
            cachedIsLimitAdTrackingEnabled = limitedTracking
            cachedIfaType = ifaType

            completionBlock(id, limitedTracking, ifaType)
        }
    }

}
