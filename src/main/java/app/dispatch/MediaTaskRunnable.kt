/*
 * Uses the same dispatch pattern as ListenerTaskRunnable: an integer kind picks a handler, and
 * three untyped arguments are cast to the types that handler needs. The handlers pass a refreshed
 * user to a login presenter, forward a media load event, apply an RTSP response value to its
 * listener and client, or start loading media on a cast player. Every cast must match the kind or
 * run() throws ClassCastException.
 */
package app.dispatch

import app.auth.callbacks.LoginPresenter
import com.google.android.gms.cast.MediaLoadOptions as LoadOptions
import com.bellavex.model.user.ShuffleUser
import com.google.android.exoplayer2.i0_2
import com.google.android.exoplayer2.source.k_2
import com.google.android.exoplayer2.source.rtsp.a_2
import com.google.android.exoplayer2.source.rtsp.b_2
import com.google.android.exoplayer2.source.rtsp.f_2
import com.google.android.gms.cast.MediaInfo
import com.renvolia.framework.firebaseauth.firebase.AFBFirebase
import events.EventSink
import com.google.android.exoplayer2.source.MediaLoadData as LoadData
import playback.CastPlayer

/**
 * Any kind other than 0 to 3 goes to the cast-media branch.
 */
class MediaTaskRunnable(val first: Any?, val kind: Int, val second: Any?, val third: Any?) : Runnable {
    override fun run() {
        when(kind) {
            0 -> {
                val owner: TaskOwner = first as TaskOwner
                val sink: EventSink = second as EventSink
                val payload: TaskPayload = third as TaskPayload

                failUnreachable(owner, sink, payload)
            }

            1 -> {
                val user: ShuffleUser = first as ShuffleUser
                val manager: LoginPresenter = second as LoginPresenter
                val result: AFBFirebase.AFBFirebaseLoginSignUpResponse.LoginOrSignUp =
                    third as AFBFirebase.AFBFirebaseLoginSignUpResponse.LoginOrSignUp

                notifyLoginResult(user, manager, result)
            }

            2 -> {
                val eventInfo: k_2.a_2 = first as k_2.a_2
                val source: k_2 = second as k_2
                val loadData: LoadData = third as LoadData

                forwardLoadData(eventInfo, source, loadData)
            }

            3 -> {
                val response: b_2 = first as b_2
                val value: String = second as String
                val message: a_2 = third as a_2

                applyResponseValue(response, value, message)
            }

            else -> {
                val player: CastPlayer = first as CastPlayer
                val mediaInfo: MediaInfo = second as MediaInfo
                val options: LoadOptions = third as LoadOptions

                loadCastMedia(player, mediaInfo, options)
            }
        }
    }

    /**
     * Declared to return Nothing, so it never completes normally. It emits on the sink and reads
     * payload.content before the throw, so any exception from those calls surfaces first.
     */
    private fun failUnreachable(owner: TaskOwner, sink: EventSink, payload: TaskPayload): Nothing {
        sink.emit()
        payload.content
        throw NullPointerException()
    }

    private fun notifyLoginResult(
        user: ShuffleUser,
        manager: LoginPresenter,
        result: AFBFirebase.AFBFirebaseLoginSignUpResponse.LoginOrSignUp
    ) {
        // The user and the result reach the presenter unchanged.
        manager.onUserRefreshed(user, result)
    }

    private fun forwardLoadData(eventInfo: k_2.a_2, source: k_2, loadData: LoadData) {
        // Passes eventInfo's a and b fields as the first two arguments, followed by the load data.
        source.F(eventInfo.a, eventInfo.b, loadData)
    }

    private fun applyResponseValue(response: b_2, value: String, message: a_2) {
        // response.c must be an i0_2 whose a field is an f_2.c_2, or this line throws
        // ClassCastException.
        val listener: f_2.c_2 = (response.c as i0_2).a as f_2.c_2

        listener.c = value

        // Whether an entry exists decides if the message id is registered before the client
        // continues.
        val entry = message.i()
        val client = listener.`this$0`

        // Register the entry under the message id before continuing.
        if (entry != null) {
            val manager = client.e
            val id = message.d()
            // The entry is stored under the message's own id, and client.u is set only on this
            // path.
            manager.j.d.put(id, entry)
            client.u = true
        }

        // Runs whether or not an entry was registered.
        client.d()
    }

    /**
     * Both calls are skipped when the player has no remote media client. play() is requested right
     * after load() without waiting for the load to finish.
     */
    private fun loadCastMedia(player: CastPlayer, mediaInfo: MediaInfo, options: LoadOptions) {
        player.remoteMediaClient?.load(mediaInfo, options)
        player.remoteMediaClient?.play()
    }
}
