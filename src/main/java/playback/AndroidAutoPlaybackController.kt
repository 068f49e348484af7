package playback

import com.renvolia.framework.base.player.MediaSessionPlayerCallback
import com.renvolia.framework.player.Player
import utils.ContextUtils

/**
 * What Android Auto plays through: the app's player, the media session the car talks to, and
 * the provider of the phone's current activity (for the lock screen).
 */
class AndroidAutoPlaybackController(
    val player: Player?,
    val mediaSessionPlayer: MediaSessionPlayerCallback?,
    val activityProvider: ContextUtils?
) {
    /** Whether the lock screen is showing on the phone. */
    var lockScreenActive: Boolean = false

    /** The media session callback that shows the car the track's metadata: [mediaSessionPlayer]. */
    val metadataHandler: MediaSessionPlayerCallback?
        get() = mediaSessionPlayer

    /** The image options the car's artwork loads with: [activityProvider]. */
    val session: ContextUtils?
        get() = activityProvider

    /** The media session callback the car's queue is handed to. */
    val callback: MediaSessionPlayerCallback?
        get() = mediaSessionPlayer
}
