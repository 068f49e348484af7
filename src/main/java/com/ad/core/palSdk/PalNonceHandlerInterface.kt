/*
 * Defines a nonce handler that returns a nonce and reports playback, clicks and touches.
 */
package com.ad.core.palSdk

import android.view.MotionEvent

interface PalNonceHandlerInterface {
    fun getNonce(): String
    fun sendPlaybackStart()
    fun sendPlaybackEnd()
    fun sendAdClick()
    fun sendTouch(event: MotionEvent)
}
