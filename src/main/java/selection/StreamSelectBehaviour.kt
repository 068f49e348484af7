package selection

import android.content.Context
import app.media2.PlayableSource
import app.media2.Source
import com.renvolia.framework.player.Player

/** Decides, when a source is played on a route, whether its current stream is kept or a new one is chosen. */
interface StreamSelectBehaviour {
    fun shouldUseCurrentTrack(context: Context, service: PlayableSource, source: Source, player: Player): Boolean
}
