package com.ad.core.macro

import com.ad.core.adFetcher.model.Ad
import com.obleno.common.macro.PlayerCapabilities
import com.obleno.common.macro.PlayerState
import com.obleno.common.macro.VASTErrorCode
import java.io.Serializable
import java.util.Date

/**
 * This data class represents additional context which needs to be set in order to get
 * correct values for macro replacements.
 */
data class MacroContext (
    /**
     * Timestamp of the event.
     */
    var timestamp: Date? = null,

    /**
     * Value that needs to be replaced for [[CACHEBUSTING]] macro.
     */
    var cacheBusting: Int? = null,

    /**
     * Value that needs to be replaced for [[CONTENTPLAYHEAD]] macro.
     */
    var contentPlayHead: Double? = null,

    /**
     * Value that needs to be replaced for [[MEDIAPLAYHEAD]] macro.
     */
    var mediaPlayHead: Double? = null,

    /**
     * Value that needs to be replaced for [[BREAKPOSITION]] macro.
     */
    var breakPosition: BreakPosition? = null,

    /**
     * Array of Categories for which Ad will not play.
     */
    var blockedAdCategories: List<String>? = null,

    /**
     * Number of ads.
     */
    var adCount: Int? = null,

    /**
     * Transaction id.
     */
    var transactionId: String? = null,

    /**
     * Type of the ad.
     */
    var adType: Ad.AdType? = null,

    /**
     * Identifier for advertising.
     */
    var ifa: String? = null,

    /**
     * Type of the identifier for advertising.
     */
    var ifaType: String? = null,

    /**
     * Client User Agent
     */
    var clientUA: String? = null,

    /**
     * Device User Agent
     */
    var deviceUA: String? = null,

    /**
     * Defines whether the app is requesting server side or client
     */
    var serverSide: ServerSide? = null,

    /**
     * Bundle id of the app.
     */
    var appBundle: String? = null,

    var vastVersions: List<VASTVersion>? = null,

    var playerCapabilities: List<PlayerCapabilities>? = null,

    var playerState: List<PlayerState>? = null,

    var adPlayHead: Double? = null,

    var assetUri: String? = null,

    var adServingId: String? = null,

    var errorCode: VASTErrorCode? = null,

    var limitAdTracking: Boolean? = null
) : Serializable {


    /**
     * Merges another context into this one in place. Only non-null values overwrite, so a null in
     * additionalContext never clears a field already set. For example, if this has cacheBusting 5
     * and additionalContext has cacheBusting null and adCount 3, the result keeps cacheBusting 5
     * and gains adCount 3. A new property added to the constructor is ignored here until it gets
     * its own line.
     */
    fun updateContext(additionalContext: MacroContext) {
        // Because this is a data class with mutable properties, equals and hashCode change after
        // an update.
        additionalContext.timestamp?.let { this.timestamp = it }
        additionalContext.cacheBusting?.let { this.cacheBusting = it }
        additionalContext.contentPlayHead?.let { this.contentPlayHead = it }
        additionalContext.mediaPlayHead?.let { this.mediaPlayHead = it }
        additionalContext.breakPosition?.let { this.breakPosition = it }
        // Lists replace the current list whole rather than being merged. The same list instance is
        // assigned, not a copy, so both contexts then share it.
        additionalContext.blockedAdCategories?.let { this.blockedAdCategories = it }
        additionalContext.adCount?.let { this.adCount = it }
        additionalContext.transactionId?.let { this.transactionId = it }
        additionalContext.adType?.let { this.adType = it }
        additionalContext.ifa?.let { this.ifa = it }
        additionalContext.ifaType?.let { this.ifaType = it }
        additionalContext.clientUA?.let { this.clientUA = it }
        additionalContext.deviceUA?.let { this.deviceUA = it }
        additionalContext.serverSide?.let { this.serverSide = it }
        additionalContext.appBundle?.let { this.appBundle = it }
        additionalContext.vastVersions?.let { this.vastVersions = it }
        additionalContext.playerCapabilities?.let { this.playerCapabilities = it }
        additionalContext.playerState?.let { this.playerState = it }
        additionalContext.adPlayHead?.let { this.adPlayHead = it }
        additionalContext.assetUri?.let { this.assetUri = it }
        additionalContext.adServingId?.let { this.adServingId = it }
        additionalContext.errorCode?.let { this.errorCode = it }
        additionalContext.limitAdTracking?.let { this.limitAdTracking = it }
    }
}
