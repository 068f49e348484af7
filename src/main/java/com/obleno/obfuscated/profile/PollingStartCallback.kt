/*
 * Once a listener id and limit-ad-tracking flag arrive, installs a new OUTSIDE_AD_BREAK collector
 * with no ad data on the owner, starts polling, then runs the optional completion.
 */
package com.obleno.obfuscated.profile

class PollingStartCallback(
    private val owner: PollingOwner,
    private val completion: (() -> Unit)?
) : (String, Boolean) -> Unit {

    override fun invoke(
        listenerId: String,
        isLatAEnabled: Boolean
    ) {
        owner.pollingCollector = PollingCollector(
            null,
            listenerId,
            isLatAEnabled,
            PollingOwner.Mode.OUTSIDE_AD_BREAK
        )
        PollingOwner.startPolling(owner)
        completion?.invoke()
    }
}
