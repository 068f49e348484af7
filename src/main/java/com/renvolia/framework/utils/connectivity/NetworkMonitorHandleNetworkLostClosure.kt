/*
 * Runs once as a coroutine body. It waits two ticks, then checks whether the context reports no
 * connection while NetworkMonitor is initialised. If so, it clears initialised, tells every
 * callback the connection was lost, and resets the stored type to UNKNOWN. The initialised flag
 * stops a second loss from being reported until a gain sets it again. The ticker is cancelled
 * after the single pass.
 */
package com.renvolia.framework.utils.connectivity

import appcontext.ContextHolder
import com.renvolia.framework.base.util.connectivity.NetworkType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ReceiveChannel
import logging.logDebug

internal class NetworkMonitorHandleNetworkLostClosure(
    private val tickerChannel: ReceiveChannel<Unit>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        for (tick in tickerChannel) {
            // Wait for one more tick before checking the network state
            tickerChannel.receive()
            ContextHolder.context.get()?.apply {
                if (!isConnected() && NetworkMonitor.initialised) {
                    logDebug(this, "Network connection lost")
                    NetworkMonitor.initialised = false

                    with(NetworkMonitor.callbacks) {
                        forEach { it.onNetworkConnectionLost() }
                    }
                    NetworkMonitor.currentNetworkType = NetworkType.UNKNOWN
                }
            }
            tickerChannel.cancel()
            break
        }
    }

}
