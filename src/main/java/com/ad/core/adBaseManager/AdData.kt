package com.ad.core.adBaseManager

import com.ad.core.adFetcher.model.VastExtension

/**
 * What an ad manager tells its users about one ad of a break.
 */
interface AdData {
    /** The ad's id (the VAST ad id, or the id the ad was requested under). */
    var id: String?

    /** Address of the media file chosen for playback. */
    val mediaUrlString: String?

    /** Seconds after which the ad may be skipped; null when it can't be skipped. */
    val skipOffset: Double?

    /** Duration of the ad in seconds, when the VAST gives one. */
    val duration: Double?

    /** The VAST extensions of the ad and of its wrappers. */
    val extensions: List<VastExtension>

    /** Whether a companion banner has been shown for the ad. */
    var hasCompanion: Boolean

    /** Whether the ad is one of the break's own or an extension. */
    val adFormat: AdFormat
}
