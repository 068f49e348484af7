/*
 * Runnable that seeks the cast player's remote client to the stored position, and does nothing
 * when there is no client.
 */
package playback

import com.google.android.gms.cast.MediaSeekOptions

internal class PlayerProgressTask(private val player: CastPlayer, private val progress: Long) : Runnable {

    override fun run() {
        player.remoteMediaClient?.seek(MediaSeekOptions.Builder().setPosition(progress).build())
    }

}
