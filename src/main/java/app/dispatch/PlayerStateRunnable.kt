/*
 * Uses the same kind-based dispatch pattern with two arguments. Kind 1 applies a batch of
 * acknowledged playback info to a j0_2 player, but only once no operations are pending. Kind 4
 * ends the window opened by MultiTaskRunnable's Swrve start, by clearing the SDK flag and shutting
 * down the executor that ran it. The other kinds forward a released decoder name or a billing
 * setup result, or map a cast player's state into a shared reference.
 */
package app.dispatch

import com.android.billingclient.api.BillingResult
import com.google.android.exoplayer2.audio.a_2
import com.google.android.exoplayer2.g1_2
import com.google.android.exoplayer2.j0_2
import com.google.android.exoplayer2.l0_2
import com.google.android.exoplayer2.r1_2
import com.android.billingclient.api.BillingClientStateListener
import com.swrve.sdk.k0_2
import com.renvolia.framework.base.player.AIMPlayerEvent
import playback.CastPlayer

import java.util.Arrays
import java.util.Collections
import java.util.concurrent.ExecutorService
import java.util.concurrent.ScheduledExecutorService

import kotlin.jvm.internal.Ref

import com.google.android.exoplayer2.util.Assertions as StateChecks

/**
 * Any kind other than 0 to 4 goes to the cast playback state branch.
 */
class PlayerStateRunnable(val first: Any?, val kind: Int, val second: Any?) : Runnable {
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when(kind) {
            0 -> {
                val owner: TaskOwner = first as TaskOwner

                failUnreachable(owner)
            }

            1 -> {
                val player: j0_2 = first as j0_2
                val update: l0_2.d_2 = second as l0_2.d_2

                applyPlaybackInfoUpdate(player, update)
            }

            2 -> {
                val dispatcher: a_2.a_3 = first as a_2.a_3
                val decoderName: String = second as String

                notifyDecoderReleased(dispatcher, decoderName)
            }

            3 -> {
                val billingResult: BillingResult = first as BillingResult
                val wrapper: BillingClientStateListener = second as BillingClientStateListener

                forwardBillingResult(billingResult, wrapper)
            }

            4 -> {
                val sdk: k0_2 = first as k0_2
                val executor: ExecutorService = second as ScheduledExecutorService

                stopAndShutdown(sdk, executor)
            }

            else -> {
                val player: CastPlayer = first as CastPlayer
                val state: Ref.ObjectRef<AIMPlayerEvent.PlaybackState> =
                    second as Ref.ObjectRef<AIMPlayerEvent.PlaybackState>

                readPlaybackState(player, state)
            }
        }
    }

    /**
     * Declared to return Nothing, so callers never continue past it.
     */
    private fun failUnreachable(owner: TaskOwner): Nothing {
        Collections.emptyList<Any>()
        throw NullPointerException()
    }

    /**
     * Subtracts the acknowledged operation count c from s. It records t and u when update.d is
     * set, and v when update.f is set, then returns until s reaches 0, so flags gather across
     * updates. For example, with s = 2, a first update with c = 1 leaves s = 1 and returns, and a
     * second update with c = 1 reaches 0 and applies.
     */
    private fun applyPlaybackInfoUpdate(player: j0_2, update: l0_2.d_2) {
        player.s -= update.c
        val belongsToPlayback: Boolean = update.d
        if (belongsToPlayback) {
            player.t = update.e
            player.u = true
        }
        if (update.f) {
            player.v = update.g
        }
        // Only apply once every pending operation has been acknowledged.
        if (player.s != 0) return
        val timeline: r1_2 = update.b.a

        // When player.A.a.p() is false and the new timeline's p() is true, B is reset to -1 and C
        // to 0.
        if (!player.A.a.p() && timeline.p()) {
            player.B = -1
            player.C = 0L
        }
        if (!timeline.p()) {
            val timelineWindows: List<r1_2> = Arrays.asList(
                *(timeline as g1_2).k
            )
            // The g1_2 cast is required, and the window count must equal player.l's size or
            // checkState throws IllegalStateException. Entries are then matched by index.
            StateChecks.checkState(timelineWindows.size == player.l.size)
            for (i in timelineWindows.indices) {
                (player.l[i] as j0_2.a_2).b = timelineWindows[i]
            }
        }
        var positionDiscontinuity = false
        var discontinuityPositionUs = -9223372036854775807L
        // A discontinuity is considered only when an earlier update set u. It holds when the
        // period id b or the position d differs from the player's current values.
        if (player.u) {
            if (!update.b.b.equals(player.A.b)
                || update.b.d != player.A.s
            ) positionDiscontinuity = true

            if (positionDiscontinuity) {
                // Uses d directly when timeline.p() is true or the period is an ad. Otherwise
                // timeline.g fills player.k for the period's uid and k.f is added; for example, d
                // = 5000000 with k.f = 1000000 gives 6000000.
                discontinuityPositionUs = if (timeline.p()
                    || update.b.b.isAd()
                ) {
                    update.b.d
                } else {
                    val mediaPeriodId = update.b.b
                    val periodPositionUs: Long = update.b.d
                    timeline.g(
                        mediaPeriodId.uid,
                        player.k
                    )
                    (periodPositionUs
                            + player.k.f)
                }
            }
        }
        // u is cleared before I() runs, so the next batch starts without a pending discontinuity.
        player.u = false
        player.I(
            update.b,
            1, player.v,
            false, positionDiscontinuity, player.t, discontinuityPositionUs,
            -1
        )
    }

    private fun notifyDecoderReleased(dispatcher: a_2.a_3, decoderName: String) {
        dispatcher.b.p(decoderName)
    }

    private fun forwardBillingResult(billingResult: BillingResult, wrapper: BillingClientStateListener) {
        wrapper.onBillingSetupFinished(billingResult)
    }

    /**
     * The finally block runs shutdownNow even if clearing C throws, which ends the executor's only
     * scheduled job.
     */
    private fun stopAndShutdown(sdk: k0_2, executor: ExecutorService) {
        try {
            sdk.C = false
        } finally {
            executor.shutdownNow()
        }
    }

    /**
     * A missing remote client, or any player state other than 2, 3 or 4, is reported as STOPPED.
     * The result goes into the shared reference so the caller can read it after run() returns.
     */
    private fun readPlaybackState(player: CastPlayer, state: Ref.ObjectRef<AIMPlayerEvent.PlaybackState>) {
        val client = player.remoteMediaClient
        if (client != null) {
            state.element = when (client.playerState) {
                2 -> AIMPlayerEvent.PlaybackState.PLAYING
                3 -> AIMPlayerEvent.PlaybackState.PAUSED
                4 -> AIMPlayerEvent.PlaybackState.BUFFERING
                else -> AIMPlayerEvent.PlaybackState.STOPPED
            }
        } else {
            state.element = AIMPlayerEvent.PlaybackState.STOPPED
        }
    }
}
