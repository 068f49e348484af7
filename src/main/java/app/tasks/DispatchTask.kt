/*
 * Runs one of several unrelated posted actions, chosen by kind, so one Runnable class can be
 * queued for each of them. Kind 0 rethrows a Violation, 1 hands a user to a LoginFormViewModel, 2
 * starts an AdsMediaSource's loader by reflection, 3 records a diagnostics entry on the current
 * thread, and any other value refreshes a CastPlayer's cached position. Each branch casts target
 * and payload to the types its kind expects, so a mismatched pair throws ClassCastException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.tasks

import androidx.fragment.app.strictmode.Violation
import com.bellavex.model.user.ShuffleUser
import com.google.android.exoplayer2.source.ads.AdsLoader
import com.google.android.exoplayer2.source.ads.AdsMediaSource
import com.google.android.exoplayer2.ui.AdViewProvider
import com.google.android.exoplayer2.upstream.DataSpec
import com.revenuecat.purchases.common.diagnostics.DiagnosticsEntry
import com.revenuecat.purchases.common.diagnostics.DiagnosticsTracker
import kotlin.jvm.internal.Ref
import app.auth.login.LoginFormViewModel
import playback.CastPlayer

class DispatchTask(
    val target: Any?,
    val kind: Int,
    val payload: Any
) : Runnable {

    override fun run() {
        // kind selects which posted action runs on target and payload
        when (kind) {
            // The Violation is thrown on whatever thread runs this task.
            0 -> throw payload as Violation
            // target may be null and is passed on as a nullable ShuffleUser.
            1 -> return (payload as LoginFormViewModel).onUserReceived(target as ShuffleUser?)
            2 -> {
                // getDeclaredField looks only on AdsMediaSource itself, so a missing name throws
                // NoSuchFieldException, and a null adsId fails at the !! below.
                val source = target as AdsMediaSource
                val handler = payload as AdsLoader.EventListener
                // The source's loader, ad tag, ads id and view provider are private to the served class.
                fun field(name: String): Any? = AdsMediaSource::class.java.getDeclaredField(name).also { it.isAccessible = true }.get(source)
                (field("adsLoader") as AdsLoader).start(source, field("adTagDataSpec") as DataSpec, field("adsId")!!, field("adViewProvider") as AdViewProvider, handler)
                return
            }
            3 -> return (target as DiagnosticsTracker).trackEventInCurrentThread(payload as DiagnosticsEntry)
            else -> {
                val player = target as CastPlayer
                val done = payload as Ref.BooleanRef
                val client = player.remoteMediaClient
                // -1L is stored when there is no client or the client has no media session.
                player.cachedPosition = if (client != null && client.hasMediaSession()) client.approximateStreamPosition else -1L
                // done is set only after cachedPosition has been written.
                done.element = true
                return
            }
        }
    }
}
