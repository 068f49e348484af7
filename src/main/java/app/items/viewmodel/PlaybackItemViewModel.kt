/*
 * Drives one playable row. bindItem fills the title, image and text LiveData according to whether
 * the item is a station, podcast, stream or playlist, then hands the content and player to
 * contentViewModel. For stations it also starts a self-rescheduling runnable on a handler that
 * refreshes the on-air show. onCleared clears contentViewModel and removes that runnable so it
 * stops posting after the view model is gone. resetPlayback toggles playback, letting podcasts go
 * through handlePodcastClick first.
 */
package app.items.viewmodel

import android.os.Handler
import androidx.lifecycle.MutableLiveData
import zm.DownloadManagerRef
import logging.Logger
import app.permission.PermissionRationale
import com.bellavex.model.BaseItem
import com.bellavex.model.like.LikeManager
import com.bellavex.model.playlist.PlaylistItem
import com.bellavex.model.podcasts.PodcastItem
import com.bellavex.model.schedules.ScheduleRepo
import com.bellavex.model.series.SeriesRepo
import com.bellavex.model.stations.StationItem
import com.bellavex.model.streams.StreamItem
import com.bellavex.model.streams.StreamRepo
import com.bellavex.model.triton.TritonOnDemandManager
import com.renvolia.framework.base.player.PlaybackController

class PlaybackItemViewModel(item: BaseItem?, data: List<BaseItem>, enableDefaultClick: Boolean, showLike: Boolean): ItemViewModel(item, enableDefaultClick) {

    val item = item
    val items = data
    val showLikeButton = showLike

    val titleText = MutableLiveData<String>()
    val subtitleText = MutableLiveData<String>()
    val descriptionText = MutableLiveData<String>()
    val durationText = MutableLiveData<String>()

    val imageUrl = MutableLiveData<String>()

    val isPlaying = MutableLiveData<Boolean>(false)
    val isExplicit = MutableLiveData<Boolean>(false)
    val isLiked = MutableLiveData<Boolean>(false)
    val isPodcast = MutableLiveData<Boolean>(false)

    private val handler = Handler()

    // refreshes the station's on-air details every 10 seconds
    private val hideNotificationTask: Runnable = object : Runnable {
        override fun run() {
            // Non-station items return without reposting, which ends the loop there. For stations
            // the task reposts itself even when no schedule entry is found, so the subtitle can
            // appear on a later run.
            val station = item as? StationItem ?: return
            val stationon = ScheduleRepo.getStationOn(station.getId())
            if (stationon != null) {
                subtitleText.value = "Live: ${stationon.getShow()?.title}"
                descriptionText.value = "${stationon.startTime} - ${stationon.endTime}"
            }
            handler.postDelayed(this, 10000L)
        }
    }

    fun bindItem(player: PlaybackController, downloadManager: DownloadManagerRef<*>,
                 permissionRational: PermissionRationale,
                 downloadNotificationTextPrefix: String) {
        // Starts from playbackValue, falling back to false when that is null; station items
        // override it to true below.
        playbackState.value = playbackValue ?: false
        // LikeManager is queried only when the row shows the like button; otherwise isLiked keeps
        // its initial false.
        if (showLikeButton) {
            // determine if the button should be liked or not
            isLiked.value = LikeManager.isLiked(item)
        }
        isPodcast.value = item is PodcastItem

        if (item is StationItem) {
            val stream =  StreamRepo.getStationStream((item as StationItem).getId())
            imageUrl.value = (item as StationItem).logos?.dial
            titleText.value = (item as StationItem).title
            playbackState.value = true
            val stationon = ScheduleRepo.getStationOn((item as StationItem).getId())
            // Subtitle and description are set only when a show is on air; otherwise they keep
            // whatever values they already held.
            if (stationon != null) {
                subtitleText.value = "Live: ${stationon?.getShow()?.title}"
                descriptionText.value = "${stationon.startTime} - ${stationon.endTime}"
            }
            contentViewModel.bindStream(stream = stream, playbackController = player, tritonOnDemandManager = TritonOnDemandManager)
            // Removing before posting leaves at most one pending refresh when bindItem runs again
            // on the same view model, so repeated binds do not stack ten-second loops.
            handler.removeCallbacks(hideNotificationTask)
            handler.postDelayed(hideNotificationTask, 10000.toLong())

        } else if (item is PodcastItem) {
            imageUrl.value = (item as PodcastItem).theImageUrl
            titleText.value = (item as PodcastItem).theTitle
            durationText.value = (item as PodcastItem).durationText
            // A date D and duration T give the subtitle "D - T".
            subtitleText.value = "${(item as PodcastItem).date} - ${(item as PodcastItem).durationText}"

            val series = SeriesRepo.getSeries((item as PodcastItem).seriesId)
            if (series != null) {
                descriptionText.value = series.title
                val showName = series.selected
            }
            // Only the podcast entries of items are passed on, in their original order, so other
            // item types in the list never reach the podcast binding.
            val podcasts = ArrayList<PodcastItem>()
            for(deet in items){
                if(deet is PodcastItem){
                    podcasts.add(deet)
                }
            }
            contentViewModel.bindPodcast(
                downloadNotificationTextPrefix, permissionRational,
                item as PodcastItem, podcasts,
                player,
                downloadManager,
                TritonOnDemandManager)
            isPlaying.value = true
            // A null isExplicit counts as not explicit.
            isExplicit.value = (item as PodcastItem).isExplicit == true

        } else if (item is StreamItem) {
            // The item's id is turned into a string to look up the stream. A null id leaves stream
            // null, so the image, title and description below become null while the subtitle stays
            // fixed.
            val stream = (item as StreamItem).id?.let { StreamRepo.getStream(it.toString()) }


            imageUrl.value = stream?.theImageUrl
            titleText.value = stream?.theTitle
            subtitleText.value = "Music Stream"
            descriptionText.value = stream?.theDescription

            contentViewModel.bindStream(stream = stream, playbackController = player, tritonOnDemandManager = TritonOnDemandManager)


        } else if (item is PlaylistItem) {
            // Playlists only get an image and a title; nothing is bound to contentViewModel for
            // them.
            imageUrl.value = (item as PlaylistItem).imageUrl
            titleText.value = (item as PlaylistItem).title
        }
    }

    fun resetPlayback() {
        if (item is PodcastItem) {
            // A true result from handlePodcastClick skips the toggle; only false toggles playback
            // here.
            if (!handlePodcastClick(item as PodcastItem)) contentViewModel.togglePlayback()
        } else {
            contentViewModel.togglePlayback()
        }
    }

    override fun onCleared() {
        super.onCleared()

        // The nested contentViewModel is cleared from here, after the base cleanup. Then the
        // pending station refresh is removed so the handler stops posting it.
        contentViewModel.onCleared()

        // stop the progress timer task
        Logger.log(this, "stopProgressTimerTask()")
        handler.removeCallbacks(hideNotificationTask)
    }

}
