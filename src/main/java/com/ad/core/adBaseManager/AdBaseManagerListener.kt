package com.ad.core.adBaseManager

/** Told of the events of an ad break. */
interface AdBaseManagerListener {

    fun onEventReceived(adBaseManager: AdBaseManager, adEvent: AdEvent)

    fun onEventErrorReceived(adBaseManager: AdBaseManager, adEvent: AdEvent, error: Error)
}
