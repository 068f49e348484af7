package app.queue

import app.media2.PlayableSource
import app.player.PlaybackViewModel
import com.bellavex.model.triton.TritonOnDemandManager
import com.renvolia.framework.base.player.PlaybackController

/**
 * The playback of a schedule row (the station it airs on): its play button plays the station, or pauses
 * or stops it when it is the one playing.
 */
class ScheduleItemsModel : PlaybackViewModel() {

    var tritonOnDemandManager: TritonOnDemandManager? = null

    /** Binds the station's stream (and the streams to go on with) to the player. */
    fun bindStream(
        stream: PlayableSource?,
        streams: List<PlayableSource>?,
        playbackController: PlaybackController,
        tritonOnDemandManager: TritonOnDemandManager
    ) {
        this.tritonOnDemandManager = tritonOnDemandManager
        bind(stream, streams, playbackController, liveTimeFormatter, odTimeFormatter)
    }

    fun loadItems() {
        val controller = player ?: return
        val item = currentItem ?: return
        if (isCurrentItem(item)) {
            togglePlayPause()
        } else {
            controller.loadItem(item, controller.queue)
            controller.play()
        }
    }
}
