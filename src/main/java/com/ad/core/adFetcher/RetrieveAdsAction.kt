package com.ad.core.adFetcher

import com.ad.core.adManager.AdManager
import com.ad.core.macro.MacroContext

/**
 * One request for an ad manager: fetches the ads over [connection] with the macro values of
 * [callback], and hands the manager made of them ([AdManagerCallback]) or the error to [resultCallback].
 */
internal class RetrieveAdsAction(
    val connection: AdRequestConnection,
    val callback: MacroContext?,
    val resultCallback: (AdManager?, Error?) -> Unit
) : () -> Unit {
    override fun invoke() {
        connection.fetch(callback, AdManagerCallback(this))
    }
}
