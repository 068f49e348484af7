package omsdk

import android.view.View
import com.obleno.common.video.AdVideoState
import com.obleno.obfuscated.player.PlayerState
import java.lang.ref.WeakReference
import publisher.OmsdkPublisher
import session.OmsdkVideoContext

/**
 * OMSDK viewability tracking of a video ad shown in [videoView]; player states that come before the
 * session starts wait in [pendingStates].
 */
class OmsdkAdSession(
    private val omsdkAdSessionFactory: OmsdkAdSessionFactory,
    private val omsdkVendorList: OmsdkVendorList?,
    var videoView: View?
) {

    var adSession: OmsdkVideoContext? = null
    var mediaEvents: OmsdkMediaEvents? = null
    var currentVideoState: AdVideoState? = null
    val pendingStates = mutableListOf<PlayerState>()

    val isStarted: Boolean get() = adSession?.isStarted == true
    val isFinished: Boolean get() = adSession?.isFinished == true

    fun createSession(view: View): OmsdkVideoContext {
        val session = omsdkAdSessionFactory.createAdSession("video", "beginToRender", omsdkVendorList, null)
        session.viewReferences.add(WeakReference(view))
        return session
    }

    fun startSession() {
        val session = adSession ?: return
        val events = OmsdkMediaEvents(OmidMediaEvents(session))
        mediaEvents = events
        session.start()
        pendingStates.forEach { events.playerStateChange(it) }
        pendingStates.clear()
    }

    /** Finishes the session: OMID stops measuring and the session's WebView goes. */
    fun endSession() {
        val session = adSession ?: return
        if (session.finished) return
        session.finished = true
        OmsdkPublisher.callJavaScript(session.statePublisher?.getWebView(), "finishSession")
        session.statePublisher?.destroy()
        mediaEvents?.omidMediaEvents = null
    }
}
