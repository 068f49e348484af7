/*
 * Wraps ad data for podcast playback, adding playback state and values read from the first
 * extension whose type is AdServer. Equality, hash and string form depend only on the wrapped ad
 * data. Two wrappers around the same ad data are therefore equal even when their media URI or
 * started flag differ.
 */
package com.obleno.obfuscated.podcastad

import android.net.Uri
import com.ad.core.adFetcher.model.VastExtension
import com.ad.core.module.AdDataForModules
import com.ad.core.utils.common.extension.parseToDurationInDouble

internal class PodcastAdData(val adData: AdDataForModules){

    var mediaUri: Uri? = null
    var hasStarted = false

    private val adServerExtension: VastExtension? by lazy {
        adData.extensions.firstOrNull() { it.type == "AdServer" }
    }

    @get:JvmName("lazyDurationSeconds")
    private val durationSeconds: Double? by lazy {
        adServerExtension?.let { extension ->
            extension.position?.parseToDurationInDouble()
        }
    }

    /**
     * This is not lazy: it is read during construction, which runs the extension lookup at that
     * point.
     */
    val adContext: String? = adServerExtension?.adContext

    val companionZoneId: String? by lazy {
        adServerExtension?.companionZoneId
    }

    fun getDurationSeconds(): Double? {
        return durationSeconds
    }

    override fun equals(other: Any?): Boolean {
        return when (other) {
                is PodcastAdData -> {
                    this.adData == other.adData
                }
                else -> false
            }
    }

    override fun hashCode(): Int {
        return adData.hashCode()
    }

    override fun toString(): String {
        return "PodcastAdData(adData=$adData)"
    }
}
