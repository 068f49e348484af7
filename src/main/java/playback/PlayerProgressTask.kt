package playback

import media.SeekRequest

internal class PlayerProgressTask(private val player: CastPlayer, private val progress: Long) : Runnable {

    override fun run() {
        player.remoteMediaClient?.updatePosition(SeekRequest(progress, 0, null))
    }

}
