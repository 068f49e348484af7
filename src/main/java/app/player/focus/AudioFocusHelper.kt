/*
 * Requests and releases audio focus for a player, and reacts to focus changes by resuming,
 * pausing, stopping or setting play-when-ready. On Android O and later requestFocus builds an
 * AudioFocusRequest and keeps it, so abandonFocus can release that same request. On older versions
 * both calls use the stream-based methods. onAudioFocusChange records each change in focusState,
 * which requestFocus checks so it does not ask again while focus is held. The same callback uses
 * resumeOnGain and focusDelayed to decide whether a gain starts playback.
 */
package app.player.focus

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Build
import com.renvolia.framework.base.player.AIMPlayerEvent
import com.renvolia.framework.base.player.PlaybackController
import com.renvolia.framework.player.Player
import java.lang.ref.WeakReference

class AudioFocusHelper(context: WeakReference<Context>, player: Player)
    : AudioManager.OnAudioFocusChangeListener {

    private val player: PlaybackController = player

    /**
     * Resolved once at construction; if the weak reference is already cleared, the cast of null
     * fails, so a live context is needed here.
     */
    private val audioManager: AudioManager =
        context.get()?.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    /**
     * Holds the last focusChange seen; it changes only in onAudioFocusChange, never from a request
     * result.
     */
    private var focusState: Int = -1
        set(value) {
            field = value
        }

    private var focusRequest: AudioFocusRequest? = null

    /**
     * Set when a transient loss pauses active playback, so that the next gain resumes it.
     */
    private var resumeOnGain: Boolean = false
    /**
     * Set when the system delays the grant; a later gain then starts a player that is in the
     * STOPPED state.
     */
    var focusDelayed: Boolean = false

    // functions

    @Suppress("DEPRECATION")
    fun requestFocus(): Boolean {

        // already holding focus counts as granted
        var focusRequestResult = AudioManager.AUDIOFOCUS_REQUEST_GRANTED

        // After a granted request with no callback yet, focusState is not a gain, so a second call
        // asks the system again.
        if (focusState != AudioManager.AUDIOFOCUS_GAIN) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val request = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN).run {

                    setAudioAttributes(AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_MEDIA)
                        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build())

                    setOnAudioFocusChangeListener(this@AudioFocusHelper)

                    build()
                }

                focusRequestResult = audioManager.requestAudioFocus(request)
                // Stored so that abandonFocus can release this exact request on O and later.
                focusRequest = request
            } else {
                focusRequestResult = audioManager.requestAudioFocus(this,
                    AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN)
            }

            when (focusRequestResult) {
                // A delayed result makes this method return false, but it marks focusDelayed so
                // the later gain can start playback.
                AudioManager.AUDIOFOCUS_REQUEST_DELAYED -> focusDelayed = true
            }
        }

        return focusRequestResult == AudioManager.AUDIOFOCUS_REQUEST_GRANTED
    }

    @Suppress("DEPRECATION")
    fun abandonFocus(): Boolean {

        val focusRequestResult: Int =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // With no stored request nothing is released, and 0 is used; it is not the granted
                // code, so the method returns false.
                focusRequest?.let {
                    audioManager.abandonAudioFocusRequest(it)
                } ?: 0
            } else {
                audioManager.abandonAudioFocus(this)
            }

        return (focusRequestResult == AudioManager.AUDIOFOCUS_REQUEST_GRANTED)
    }

    @Suppress("DEPRECATION")
    override fun onAudioFocusChange(focusChange: Int) {

        player.run {

            // The playback state is read before focusState is updated, and every branch below
            // depends on it.
            val state = getPlaybackState()

            focusState = focusChange

            when (focusChange) {

                AudioManager.AUDIOFOCUS_GAIN -> {

                    // For example, a delayed request followed by a gain on a STOPPED player calls
                    // play(); if the player is playing or buffering without either flag,
                    // play-when-ready is set to false.
                    if (resumeOnGain || (focusDelayed && (state == AIMPlayerEvent.PlaybackState.STOPPED))) {
                        play()

                    } else if (state == AIMPlayerEvent.PlaybackState.PLAYING
                        || state == AIMPlayerEvent.PlaybackState.BUFFERING) {
                        setPlayWhenReady(false)
                    }

                    resumeOnGain = false
                }

                AudioManager.AUDIOFOCUS_LOSS -> {
                    // A permanent loss releases focus and clears resumeOnGain, so playback resumes
                    // only after a new requestFocus call.
                    abandonFocus()
                    resumeOnGain = false
                    stop()
                }

                AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                    // Only active playback is paused and marked for resumption; a paused or
                    // stopped player is left alone.
                    if ((state == AIMPlayerEvent.PlaybackState.PLAYING
                                || state == AIMPlayerEvent.PlaybackState.BUFFERING)) {
                        resumeOnGain = true
                        pause()
                    }
                }

                // The duck case sets play-when-ready to true rather than lowering the volume.
                AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> setPlayWhenReady(true)
            }
        }
    }
}
