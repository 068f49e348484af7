/*
 * Runs once as a coroutine body. It waits two ticks of the given ticker, then reads the current
 * network type. If that type differs from NetworkMonitor's stored type, it marks the monitor
 * initialised and tells every callback the connection was gained. The type read is always stored,
 * and the ticker is then cancelled so the loop ends after a single pass.
 */
package com.renvolia.framework.utils.connectivity

import appcontext.ContextHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ReceiveChannel
import logging.logDebug

internal class NetworkMonitorHandleNetworkAvailableClosure(
    private val tickerChannel: ReceiveChannel<Unit>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        for (tick in tickerChannel) {
            // Wait for one more tick before checking the network state
            tickerChannel.receive()
            ContextHolder.context.get()?.apply {
                val networkType = NetworkMonitor.getNetworkType(this)
                if (networkType != NetworkMonitor.currentNetworkType) {
                    NetworkMonitor.initialised = true
                    logDebug(this, "Network connection gained :- ${networkType.name}")

                    with(NetworkMonitor.callbacks) {
                        forEach { it.onNetworkConnectionGained(networkType) }
                    }
                }
                NetworkMonitor.currentNetworkType = networkType
            }
            tickerChannel.cancel()
            break
        }
    }

}
