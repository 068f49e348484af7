/*
 * Forwards player-state changes to an ad measurement session according to its lifecycle. Before
 * start, states are queued in pendingStates. While the session is active, they are sent through
 * mediaEvents and mirrored into currentVideoState. After finish, they are dropped with a log line.
 * The mirror lets repeated states be skipped.
 */
package com.obleno.obfuscated.viewability

import com.obleno.common.log.DefaultLogger
import com.obleno.common.video.AdVideoState
import com.obleno.obfuscated.player.PlayerState
import kotlinx.coroutines.CoroutineScope
import omsdk.OmsdkAdSession
import omsdk.toPlayerState

class PlayerStateChangeCoroutine(
    private val tracker: OmsdkAdSession,
    private val playerState: PlayerState
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when {
            // Duplicates are queued as they come; no check against currentVideoState happens here.
            !tracker.isStarted && !tracker.isFinished -> {
                DefaultLogger.i(
                    "OmsdkTracker",
                    "processPlayerState(): Adding pending state $playerState since ad Session is NOT started yet"
                )
                tracker.pendingStates.add(playerState)
            }
            tracker.isStarted && !tracker.isFinished -> {
                // Publish the event, the session is started
                if (tracker.currentVideoState?.toPlayerState() != playerState) {
                    // Only a change is sent: if NORMAL arrives while currentVideoState already
                    // maps to NORMAL, nothing is published or updated.
                    DefaultLogger.i(
                        "OmsdkTracker",
                        "processPlayerState(): Calling videoEvents.playerStateChange for $playerState (during active session)"
                    )
                    tracker.mediaEvents?.playerStateChange(playerState)
                    tracker.currentVideoState = when (playerState) {
                        PlayerState.COLLAPSED -> AdVideoState.COLLAPSED
                        PlayerState.EXPANDED -> AdVideoState.EXPANDED
                        PlayerState.FULLSCREEN -> AdVideoState.FULLSCREEN
                        PlayerState.MINIMIZED -> AdVideoState.MINIMIZED
                        PlayerState.NORMAL -> AdVideoState.NORMAL
                    }
                }
            }
            else -> {
                // Reached whenever isFinished is true, whether or not the session ever started.
                DefaultLogger.d(
                    "OmsdkTracker",
                    "Dropping PlayerState: $playerState as the ad session is finished"
                )
            }
        }
    }
}
