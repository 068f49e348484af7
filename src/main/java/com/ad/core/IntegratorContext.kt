package com.ad.core

import com.ad.core.adFetcher.model.Ad
import com.ad.core.macro.BreakPosition
import com.obleno.common.AdPlayer

/**
 * What the integrating app tells the SDK about its own playback, for the macros of reports sent while
 * no ad plays: the app's content player, the kind of ads it shows and where its breaks stand.
 */
class IntegratorContext @JvmOverloads constructor(
    var contentPlayer: AdPlayer? = null,
    var adType: Ad.AdType? = null,
    var breakPosition: BreakPosition? = null
)
