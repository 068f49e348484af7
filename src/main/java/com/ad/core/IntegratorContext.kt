package com.ad.core

import com.ad.core.adFetcher.model.Ad
import com.obleno.common.AdPlayer

/**
 * What the integrating app tells the SDK about its own playback, for the macros of reports sent while
 * no ad plays: the app's content player and the kind of ads it shows.
 */
class IntegratorContext @JvmOverloads constructor(
    var contentPlayer: AdPlayer? = null,
    var adType: Ad.AdType? = null
)
