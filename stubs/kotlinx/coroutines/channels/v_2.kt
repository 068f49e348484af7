// Stand-in for the shrunk kotlinx.coroutines.channels ticker (v_2): c is a channel that ticks every delayMillis.
@file:OptIn(ObsoleteCoroutinesApi::class)

package kotlinx.coroutines.channels

import kotlinx.coroutines.ObsoleteCoroutinesApi

object v_2 {
    @JvmStatic
    fun c(delayMillis: Long): ReceiveChannel<Unit> = ticker(delayMillis)
}
