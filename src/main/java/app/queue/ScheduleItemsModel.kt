package app.queue

import app.player.PlaybackViewModel

/**
 * The playback of a schedule row (the station it airs on): its play button plays the station, or pauses
 * or stops it when it is the one playing.
 */
class ScheduleItemsModel : PlaybackViewModel() {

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
