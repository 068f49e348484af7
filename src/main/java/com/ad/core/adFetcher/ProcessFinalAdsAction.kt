/*
 * Schedules processing of the final ad tree on the main dispatcher and returns true at once,
 * without waiting for that processing; as a Phaser advance callback, that true ends the phaser.
 */
package com.ad.core.adFetcher

import com.ad.core.module.AdDataForModules
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class ProcessFinalAdsAction(
    private val connection: AdRequestConnection,
    private val callback: AdRequestConnection.AdRequestCallback,
    private val resultCallback: (List<AdDataForModules>?, Map<Any, Any?>?, Error?, Pair<String?, Any?>?) -> Unit
    ): () -> Boolean {
    override fun invoke(): Boolean {
        CoroutineScope(Dispatchers.Main).launch {
            connection.processFinalAdTree(callback, resultCallback)
        }
        return true
    }
}
