package app.tasks

import androidx.fragment.app.strictmode.Violation
import com.bellavex.model.user.ShuffleUser
import com.google.android.exoplayer2.source.ads.AdsMediaSource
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
            0 -> throw payload as Violation
            1 -> return (payload as LoginFormViewModel).onUserReceived(target as ShuffleUser?)
            2 -> {
                val source = target as AdsMediaSource
                val handler = payload as AdsMediaSource.c_2
                source.m.h(source, source.o, source.p, source.n, handler)
                return
            }
            3 -> return DiagnosticsTracker.a(target as DiagnosticsTracker, payload as DiagnosticsEntry)
            else -> {
                val player = target as CastPlayer
                val done = payload as Ref.BooleanRef
                val client = player.remoteMediaClient
                player.cachedPosition = if (client != null && client.isReady()) client.currentTime() else -1L
                done.element = true
                return
            }
        }
    }
}
