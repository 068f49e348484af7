/*
 * Helpers for the ad SDK: they map a player's status to an error event type, resolve a creative's
 * skip offset in seconds, read the app's debuggable flag, and run suspend blocks synchronously on
 * the main thread. Both runners wrap the block in runBlocking, so the calling thread waits for its
 * result. Off the main thread they send the block through a Handler bound to the main looper.
 * runIfOnMainThread also relies on isDebuggable to decide whether to throw.
 */
package com.ad.core.utils.phone

import android.content.pm.ApplicationInfo
import android.os.Handler
import android.os.Looper
import logging.Logger
import com.ad.core.AdSDK
import com.ad.core.adBaseManager.AdEvent
import com.ad.core.adFetcher.model.Creative
import com.ad.core.utils.common.extension.toTimeInSeconds
import com.obleno.common.AdPlayer
import com.obleno.common.log.LogType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.android.asCoroutineDispatcher
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

object UtilsPhone {
    /**
     * Only a player whose status is FAILED yields PlaybackError; a null player or any other status
     * gives the generic Other.Error.
     */
    fun getErrorEventTypeFromPlayer(adPlayer: AdPlayer?): AdEvent.Type =
        if (adPlayer?.status() == AdPlayer.Status.FAILED) {
            AdEvent.Type.State.PlaybackError
        } else {
            AdEvent.Type.Other.Error
        }

    fun getSkipOffsetFromStr(creative: Creative?, duration: Double?): Double? {
        // The offset is converted without a duration first, and only when that gives null is it
        // converted again with the ad duration passed in.
        return creative?.linear?.skipoffset.toTimeInSeconds() ?: creative?.linear?.skipoffset.toTimeInSeconds(
            duration = duration
        )
    }

    /**
     * With no application context set this returns false rather than failing; otherwise it tests
     * the FLAG_DEBUGGABLE bit.
     */
    fun isDebuggable(): Boolean = AdSDK.applicationContext?.applicationInfo?.let { appInfo->
        (appInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
    }?:false

    // Off the main thread: throws in debuggable builds, otherwise logs and switches to the main looper.
    fun <T> runIfOnMainThread(block: suspend CoroutineScope.() -> T): T {

        return if (Looper.getMainLooper() == Looper.myLooper()) {
            // On the main thread the block runs inline under runBlocking, so the main thread waits
            // through any suspension inside it.
            runBlocking {
                block.invoke(this)
            }
        } else {
            val runtime = RuntimeException("This method should be called on the main thread")
            val isDebug = isDebuggable()
            if (isDebug) {
                throw runtime
            } else {
                Logger.log(
                    LogType.e,
                    "Utils",
                    "This method should be called on the main thread: $runtime "
                )
                // The caller's thread stays blocked until the block has finished on the main
                // looper and returned its value.
                runBlocking {
                    withContext(
                        context = Handler(
                            Looper.getMainLooper()
                        ).asCoroutineDispatcher("MainThreadHandlerDispatcher")
                    ) {
                        block.invoke(this)
                    }
                }
            }
        }
    }

    @Throws(InterruptedException::class)
    fun <T> runOnMainThread(block: suspend CoroutineScope.() -> T): T {
        // Unlike runIfOnMainThread, there is no check or logging here, so a caller on any thread
        // gets the result synchronously; runBlocking can throw InterruptedException if the waiting
        // thread is interrupted.
        return runBlocking {
            if (Looper.getMainLooper() == Looper.myLooper()) {
                block.invoke(this)
            } else {
                withContext(
                    context = Handler(
                        Looper.getMainLooper()
                    ).asCoroutineDispatcher("MainThreadHandlerDispatcher")
                ) {
                    block.invoke(this)
                }
            }
        }
    }
}
