package com.ad.core.adManager

import com.ad.core.adBaseManager.AdData
import com.ad.core.adBaseManager.AdEvent

/** Told of an ad break's events, and of an ad that could not play. */
interface AdManagerListener {

    fun onEventReceived(adManager: AdManager, event: AdEvent)

    fun onEventErrorReceived(adManager: AdManager, ad: AdData?, error: Error)
}
