package com.ad.core.adFetcher

import android.net.Uri
import com.ad.core.palSdk.PalNonceHandlerInterface
import com.obleno.common.SDKError
import com.obleno.common.analytics.AnalyticsCustomData
import com.obleno.common.analytics.AnalyticsLifecycle

/**
 * An AdRequest wraps the URL of an ad request together with its analytics data and an optional PAL nonce handler
 */
class AdRequest(analyticsCustomDataOrNull: AnalyticsCustomData? = null) {

    /**
     * Builder for initializing an AdRequest
     */
    class Builder() {

        /**
         * Setters are private, so the with* methods are the only way to fill the builder.
         */
        var urlString: String? = null
            private set

        var palNonceHandler: PalNonceHandlerInterface? = null
            private set

        var analyticsCustomData: AnalyticsCustomData? = null
            private set

        /**
         * Binds the URL as required parameter to the builder.
         *
         * @param [urlString] An URL which points to an Url handled by this sdk
         */
        fun withUrlString(urlString: String): Builder {
            this.urlString = urlString
            return this
        }

        /**
         * Optionally provide custom analytics data for this request.
         *
         * @param [analyticsCustomData] Custom data which will be added to analytics
         */
        fun withAnalyticsCustomData(analyticsCustomData: AnalyticsCustomData?): Builder {
            // Passing null clears any custom data set earlier.
            this.analyticsCustomData = analyticsCustomData
            return this
        }

        /**
         * Optionally provide a PAL nonce handler
         *
         * @param [palNonceHandler] Defines how PAL nonces are generated / retrieved
         */
        fun withNonceHandler(palNonceHandler: PalNonceHandlerInterface): Builder {
            this.palNonceHandler = palNonceHandler
            return this
        }

        /**
         * Creates and returns an AdRequest instance
         *
         * @throws [SDKError] providing the information that the urlString was not supplied when calling this method
         * @return A new [AdRequest]
         */
        fun build(): AdRequest {
            // A URL is required. Without a call to withUrlString, build throws MISSING_URL.
            urlString?.let {
                return AdRequest(it, analyticsCustomData, palNonceHandler)
            } ?: run {
                throw SDKError.buildSdkError(SDKError.SDKErrorCode.MISSING_URL)
            }
        }
    }

    /**
     * url of this VAST request
     */
    var uri: Uri? = null

    /**
     * Optional PAL nonce handler
     */
    var palNonceHandler: PalNonceHandlerInterface? = null

    /**
     * Analytics lifecycle. Accessed internally
     */
    internal val analyticsLifecycle = AnalyticsLifecycle(analyticsCustomDataOrNull)

    internal var maxAds = 0
    /**
     * Passed to AdManagerImpl when the ads are delivered.
     */
    internal var enableEmptyAdsReporting = false

    /**
     * Private init for Builder upon construction
     *
     * @param [urlString] An URL which points to an Url handled by this sdk
     * @param [analyticsCustomDataOrNull] Custom data which will be added to analytics
     * @param [palNonceHandlerOrNull] Optional PAL nonce handler
     */
    private constructor(urlString: String, analyticsCustomDataOrNull: AnalyticsCustomData?, palNonceHandlerOrNull: PalNonceHandlerInterface?) : this(analyticsCustomDataOrNull) {
        // Uri.parse does not validate, so a malformed string still yields a Uri here.
        this.uri = Uri.parse(urlString)
        this.palNonceHandler = palNonceHandlerOrNull
    }
}
