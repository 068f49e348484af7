/*
 * Runnable that passes playing as the remote stream's mute flag, and does nothing when there is no
 * client.
 */
package playback

internal class PlayerStateTask(private val player: CastPlayer, private val playing: Boolean) : Runnable {

    override fun run() {
        player.remoteMediaClient?.setStreamMute(playing)
    }

}
