package com.ad.core.streaming

import com.obleno.common.AdPlayer

/**
 * The @AdManagerStreamingSettings is a class that handles the settings for streaming ads through an [AdPlayer].
 * Request the object through the AdManagerStreamingSettings.Builder
 * @param adPlayerInstance the audio object which is used to stream the ads
 * @param enqueueEnabled Option used to enqueue the ad streams.
 * @param videoViewId (optional) id of the view in which video ad content is displayed.
 * @param automaticallySecureConnectionForAdURL (optional) Enables usage of HTTPS for ad URL requests. Default value: true.
 */
class AdManagerStreamingSettings private constructor(
    val adPlayerInstance: AdPlayer?,
    val enqueueEnabled: Boolean,
    val videoViewId: Int?,
    val dvrEnabled: Boolean,
    val automaticallySecureConnectionForAdURL: Boolean
) {
    /**
     * Fields can be read but are set only through the chaining setters below.
     */
    class Builder {
        var enqueueEnabled: Boolean = false
            private set
        var videoViewId: Int? = null
            private set
        var dvrEnabled: Boolean = false
            private set
        /**
         * HTTPS for ad URLs stays on unless it is explicitly turned off.
         */
        var automaticallySecureConnectionForAdURL = true
            private set

        var adPlayerInstance: AdPlayer? = null
            private set

        /**
         * Set the instance of the @AdPlayer used for the streaming
         * @param adsPlayerInstance - reference to @AdPlayer
         */
        fun adPlayerInstance(adsPlayerInstance: AdPlayer) = apply {
            this.adPlayerInstance = adsPlayerInstance
        }

        /**
         * Enables or disables enqueueing of the ad streams. Ignored when DVR is enabled.
         */
        fun enqueueEnabled(enqueueEnabled: Boolean) = apply { this.enqueueEnabled = enqueueEnabled }

        /**
         * Enables usage of HTTPS for ad URL requests. Default value: true.
         */
        fun automaticallySecureConnectionForAdURL(isEnabled: Boolean) =
            apply {
                automaticallySecureConnectionForAdURL = isEnabled
            }

        /**
         * Set the id of the view in which video ad content is displayed.
         */
        fun videoViewId(vid: Int) = apply { this.videoViewId = vid }
        /**
         * Enable DVR if it is possible for your use case. This will effectively disable the enqueue functionality.
         */
        fun dvrEnabled(dvrEnabled: Boolean) =
            apply {
                // Turning DVR on clears enqueueEnabled. Turning it off later does not restore the
                // earlier value.
                this.dvrEnabled = dvrEnabled
                if (this.dvrEnabled) {
                    println("AdManagerStreamingSettings: enqueue is disabled automatically when dvr functionality is enabled")
                    this.enqueueEnabled = false
                }
            }

        /**
         * Enqueue is also forced off here when DVR is on. This covers enqueueEnabled(true) being
         * called after dvrEnabled(true).
         */
        fun build() = AdManagerStreamingSettings(
            adPlayerInstance,
            if (dvrEnabled) false else enqueueEnabled,
            videoViewId,
            dvrEnabled,
            automaticallySecureConnectionForAdURL
        )
    }

    override fun toString() =
        "AdManagerStreamingSettings (adPlayerInstance = $adPlayerInstance, enqueueEnabled = $enqueueEnabled, videoViewId = $videoViewId, automaticallySecureConnectionForAdURL = $automaticallySecureConnectionForAdURL)"
}
