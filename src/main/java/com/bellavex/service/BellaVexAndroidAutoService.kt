/*
 * Serves the car's media browser and playback requests by turning browse ids into menu items and
 * played ids into a media-session queue plus a playback action. onCreate installs a fresh
 * AndroidAutoPlaybackController in AndroidAutoState, which playMedia and preloadQueue later read.
 * getCachedDirectory answers browse requests from AndroidAutoRepo and reports through a postpone
 * flag when podcast items must first be fetched. playMedia rebuilds the queue for radio or podcast
 * ids, records the chosen index, then hands off to playQueueItem, which decodes the item's extras
 * and switches station or plays an episode. Search results are played on an IO coroutine.
 */
package com.bellavex.service

import android.content.Intent
import android.os.Bundle
import android.os.IBinder
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import androidx.media.MediaBrowserServiceCompat
import com.nornevan.c98fm.R
import com.bellavex.model.androidauto.AndroidAutoRepo
import com.bellavex.model.startup.StartupHelper
import com.renvolia.framework.androidauto.AndroidAutoService
import com.renvolia.framework.player.Player
import com.renvolia.framework.player.common.mediasession.MediaSessionHandler
import com.renvolia.framework.utils.androidauto.resourceUri
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.Logger
import app.media2.PlayableSource
import playback.AndroidAutoPlaybackController
import playback.AndroidAutoState
import autostate.NowPlayingQueue
import utils.ContextUtils
import logging.log
import utils.matchesAction

class BellaVexAndroidAutoService : AndroidAutoService() {
    companion object {
        const val ROOT_INDEX = 0
    }

    /** Startup Helper */
    val startupHelper = StartupHelper()

    /**
     * The player is initialised before the controller is built from it. The old controller's
     * activityProvider is released before that controller is replaced. super.onCreate() runs only
     * after the new controller is stored in AndroidAutoState.
     */
    override fun onCreate() {
        val player = Player.instance
        player.init(this)

        // Create a playback controller instance
        val newPlaybackController = AndroidAutoPlaybackController(player, MediaSessionHandler.instance, ContextUtils())
        AndroidAutoState.playbackController.activityProvider?.release()
        AndroidAutoState.playbackController = newPlaybackController

        super.onCreate()
    }

    override fun onBind(intent: Intent): IBinder? { return super.onBind(intent) }


    override val rootExtras: Bundle?
        get() {
        val extras = Bundle()
        // This is the standard Android Auto browse key; false declares that content styling is not
        // supported for the browse tree.
        extras.putBoolean("android.media.browse.CONTENT_STYLE_SUPPORTED", false)
        return extras
    }

    /**
     * The action is matched by suffix: REWIND rewinds, FORWARD fast-forwards, and any other action
     * only reaches the base class. super is called on every path, so the base class still handles
     * the result.
     */
    override fun onCustomAction(action: String, extras: Bundle?, result: MediaBrowserServiceCompat.Result<Bundle>) {
        log("onCustomAction($action)")
        if (action.matchesAction(".action.REWIND")) {
            Player.instance.rewind()
        }
        else if (action.matchesAction(".action.FORWARD")) {
            Player.instance.fastForward()
        }
        super.onCustomAction(action, extras, result)
    }

    override fun onDirectoryUpdated(parentId: String) {
    }

  /**
   * Returns (postpone, items). postpone is true only for a podcast zone whose podcasts are not yet
   * loaded. Every other id returns false, and an unknown id returns an empty list.
   */
  override fun getCachedDirectory(parentMediaId: String): Pair<Boolean, List<MediaBrowserCompat.MediaItem>> {

        log("getChildren($parentMediaId)")
        var postpone = false
        val mediaItems = arrayListOf<MediaBrowserCompat.MediaItem>()


        // The root lists four fixed browsable menus. Their ids are the parentMediaId values
        // handled by the branches below.
        if (parentMediaId == "__ROOT__") {
            mediaItems.add(
                AndroidAutoRepo.generateBrowsableMediaItem(
                    "__RADIO__",
                    getString(R.string.aa_menu_radio),
                    resourceUri(this, R.drawable.ic_carplay_radio)
                )
            )
            mediaItems.add(
                AndroidAutoRepo.generateBrowsableMediaItem(
                    "__LATEST_EPISODES__",
                    getString(R.string.aa_menu_my_episodes),
                    resourceUri(this, R.drawable.ic_carplay_episodes)
                )
            )
            mediaItems.add(
                AndroidAutoRepo.generateBrowsableMediaItem(
                    "__PELNEFEN__",
                    getString(R.string.aa_menu_pelnefen),
                    resourceUri(this, R.drawable.ic_carplay_calendar)
                )
            )
            mediaItems.add(
                AndroidAutoRepo.generateBrowsableMediaItem(
                    "__YOUR_SERIES__",
                    getString(R.string.aa_menu_your_series),
                    resourceUri(this, R.drawable.ic_carplay_podcasts)
                )
            )
        }

        // View all stations
       else if (parentMediaId == "__RADIO__") {
            postpone = false
            // A null result from the repository leaves the list empty instead of failing.
            AndroidAutoRepo.getRadioStationMediaItems()?.let{
                mediaItems.addAll(it)
            }
        }

        // View all your series
        else if (parentMediaId == "__YOUR_SERIES__") {
           postpone = false
           AndroidAutoRepo.getYourSeriesMediaItems()?.let{
               mediaItems.addAll(it)
           }
        }
        else if (parentMediaId == "__LATEST_EPISODES__"){
          postpone = false
          AndroidAutoRepo.getLatestPodcastMediaItems()?.let{
              mediaItems.addAll(it)
          }
        }
        else if (parentMediaId == "__PELNEFEN__"){
            postpone = false
            AndroidAutoRepo.getPelneFenMediaItems()?.let{
                mediaItems.addAll(it)
            }

        } else if (parentMediaId.startsWith("__PODCASTS__")) {
            // An id such as "__PODCASTS__|zone" splits into ["__PODCASTS__", "zone"]. Any other
            // part count adds nothing and keeps postpone false.
            val filter = parentMediaId.split(Regex("\\|")).toTypedArray()
            if (filter.isNotEmpty() && filter.size == 2) {
                val zoneId = filter[1]
                if (!AndroidAutoRepo.hasLoadedPodcasts(zoneId)) {

                    // postpone is set to true. The same mediaItems list is then passed, together
                    // with the fetched nodes, to PodcastMediaItemsTask, which runs on a new Thread
                    // from the feed callback.
                    postpone = true
                    AndroidAutoRepo.startSeriesFeed(zoneId) { nodes ->
                        Thread(
                            PodcastMediaItemsTask(
                                nodes,
                                this@BellaVexAndroidAutoService,
                                mediaItems
                            )
                        ).start()
                    }
                } else {
                    postpone = false
                    AndroidAutoRepo.getPodcastsMediaItems()?.let { mediaItems.addAll(it) }
                }
            }
        }
        log("postpone: $postpone")
        return Pair(postpone, mediaItems)
    }

    override fun playMedia(extras: Bundle?, mediaId: String?) {
        log("playFromMediaId($mediaId, $extras)")


        if (null == mediaId) {
            return
        }



        // Three id shapes are accepted. An id starting with '/' stays whole, giving one part, so
        // no queue is rebuilt. An id containing '|' is split on it. An id with neither character
        // is rejected by throwing NullPointerException.
        var mediaHierarchyArray: Array<String>
        if (mediaId.indexOf('/') == 0 ) {
            mediaHierarchyArray =
                arrayOf(
                    mediaId
                )
        }
        else if (mediaId.indexOf('|') < 0)
        {
            throw NullPointerException()
        }
        else
        {
            // When there are two parts, the first part is cut at its first '/'. For example,
            // "__RADIO__/x|y" becomes ["__RADIO__", "y"].
            mediaHierarchyArray = mediaId.split(Regex("\\|")).dropLastWhile { it.isEmpty() }.toTypedArray()
            if (mediaHierarchyArray.size == 2) {

                // Remove everything from the '/' character on.
                if (!mediaHierarchyArray[0].isEmpty()) {
                    val index = mediaHierarchyArray[0].indexOf("/")
                    if (index != -1) {
                        mediaHierarchyArray[0] = mediaHierarchyArray[0].substring(0, index)
                    }
                }
            }
            else
            {
                // Three or more '|' parts fall back to a split on the first '/' only. For example,
                // "a|b/c" gives ["a|b", "c"], and an id with no '/' gives a single part.
                mediaHierarchyArray =
                    mediaId.split(Regex("/"), 2).toTypedArray()
            }
        }


        // The queue is rebuilt only when there are at least two parts. The category is the first
        // part, and podcast categories are matched by prefix.
        if (mediaHierarchyArray.size >= 2) {
            val categoryType = mediaHierarchyArray[0]
            val categoryHierarchy = categoryType.split("|").toTypedArray()
            if (categoryType == "__RADIO__") {
                AndroidAutoRepo.getCurrentStationMediaItem()?.let{
                    // Each station's description becomes a queue item whose id is its position in
                    // the map's values: 0, 1, 2, and so on.
                    val stationItems: MutableList<MediaMetadataCompat> = ArrayList(it.values)

                    // Convert the list of station items to queue items
                    val radioStationQueueItems: ArrayList<MediaSessionCompat.QueueItem> =
                        ArrayList<MediaSessionCompat.QueueItem>()
                    var index = 0
                    for (mediaItem in stationItems) {
                        radioStationQueueItems.add(
                            MediaSessionCompat.QueueItem(
                                mediaItem.description, index.toLong()
                            )
                        )
                        index++
                    }

                    // Set the queue
                    setMediaSessionQueue(categoryType, radioStationQueueItems)
                }
            } else if (categoryType.startsWith("__PODCASTS__")) {
                AndroidAutoRepo.getPodcastById()?.let{
                   val podcasts: MutableList<MediaMetadataCompat> = ArrayList(it.values)

                    // Convert the list of podcast items to queue items
                    val podcastQueueItems: ArrayList<MediaSessionCompat.QueueItem> = ArrayList<MediaSessionCompat.QueueItem>()
                    var index = 0
                    for (mediaItem in podcasts) {
                        podcastQueueItems.add(MediaSessionCompat.QueueItem(mediaItem.description, index.toLong()) )
                        index++
                    }
                    // Set the queue
                    setMediaSessionQueue(categoryType, podcastQueueItems)
                }

            }
        }



        // Play the selected item from the current queue.
        Logger.d("Android Auto : startPlayingQueue")

        // This step uses whatever queue AndroidAutoState now holds, whether it was just set above
        // or left over from before.
        val nowPlayingQueue1 = AndroidAutoState.nowPlayingQueue.queue
        if (nowPlayingQueue1 != null && nowPlayingQueue1.isNotEmpty()) {
            // A queue with only one item is passed to the callback as null.
            val q = if (nowPlayingQueue1.size < 2) null else nowPlayingQueue1
            AndroidAutoState.playbackController.callback?.setQueue(q)

            // The last two parts of the media id identify the item in the queue.
            val headParts = mediaId
                .split(Regex("\\|"))
                .dropLastWhile { it.isEmpty() }
                .toTypedArray()
            // head is the second-to-last '|' part and tail is the last. For example, "A|B|C" gives
            // head "B" and tail "C". With fewer than two parts, both are null.
            val head = if (headParts.size > 1) headParts[headParts.size - 2] else null
            val tailParts = mediaId
                .split(Regex("\\|"))
                .dropLastWhile { it.isEmpty() }
                .toTypedArray()
            val tail = if (tailParts.size > 1) tailParts[tailParts.size - 1] else null

            // For "A|B|C" the lookup key is "B|C". When both parts are null, the key becomes
            // "null|null".
            val hierarchyAwareMediaID = "$head|$tail"

            val mediaIDIndex = nowPlayingQueue1.indexOfFirst { hierarchyAwareMediaID == it.description.mediaId }
            // indexOfFirst stores -1 when no queue item has a matching mediaId.
            AndroidAutoState.index = mediaIDIndex

            if (head != null && tail != null) {
                this.playQueueItem(head, AndroidAutoState.nowPlayingQueue, tail)
            }
        }
    }



    /**
     * uniqueMusicID carries the item's extras as text, and nowPlayingQueue.type chooses between
     * the radio and podcast handling.
     */
    override fun playQueueItem(uniqueMusicID: String, nowPlayingQueue: NowPlayingQueue, musicType: String) {


        // Parse "{key=value, key=value}" into a map.
        val mediaExtras = uniqueMusicID.replace("{","").replace("}","")
            .split(", ")
            .associate {
                // For example, "{stationId=5, episodeType=X}" becomes the map {stationId→"5",
                // episodeType→"X"}. Every entry must contain '=', otherwise it[1] throws
                // IndexOutOfBoundsException.
                it.split("=").let { it[0] to it[1] }
            }


        if (nowPlayingQueue.type == "__RADIO__") {
            mediaExtras["stationId"]?.let{ stationId ->
                if (!AndroidAutoRepo.isCurrentStation(stationId)) {
                    // The station is switched only when the requested one differs from the current
                    // one.
                    AndroidAutoRepo.switchStationTo(stationId)
                }
            }
        }
        // podcasts
        else if (nowPlayingQueue.type.orEmpty().contains("__PODCASTS__")) {
            // Each known episode type plays podcastId through its own repository call. An unknown
            // type, or a missing podcastId, does nothing.
            mediaExtras["episodeType"]?.let{ episodeType ->

                when (episodeType) {
                    "EPISODE_LISTEN_BACK" -> {
                        mediaExtras["podcastId"]?.let{ AndroidAutoRepo.playPelneFenEpisode(it) }
                    }
                    "EPISODE_TYPE_LATEST" -> {
                        mediaExtras["podcastId"]?.let{  AndroidAutoRepo.playLatestEpisode(it)  }
                    }
                    "EPISODE_TYPE_PODCAST" -> {
                        mediaExtras["podcastId"]?.let{  AndroidAutoRepo.playEpisode(it) }
                    }

                }

            }
        }

    }

    override fun reportNoResults(query: String?) {
        log("search($query)")
        // A null or empty query is answered by speech alone. Any other query goes to
        // AndroidAutoRepo.startSearch together with this service.
        if (query.isNullOrEmpty()) {
            speak("No results were found")
        }
        else {
            AndroidAutoRepo.startSearch(query, this)
        }
    }

    /**
     * Loads the current station when no queue has been set yet.
     */
    override fun preloadQueue() {
        val queue = AndroidAutoState.nowPlayingQueue
        // Preloading happens only while the queue list or its type is still unset, and only when a
        // current station exists.
        if (queue.queue == null || queue.type == null) {
            AndroidAutoRepo.getCurrentStation()?.let {
                CoroutineScope(Dispatchers.IO).launch(
                    block = BellaVexAndroidAutoServicePreLoadCurrentStationClosure1x1(
                        it,
                        this@BellaVexAndroidAutoService
                    )
                )
            }
        }
    }

    /**
     * Plays the search results, or reports that nothing was found.
     */
    fun handleSearchResults(query: String, searchResults: ArrayList<PlayableSource>) {
        // An empty list is announced by speech. Otherwise the results are handed to a closure on
        // an IO coroutine.
        if (searchResults.isNullOrEmpty()) {
            speak("No results found for $query")
        } else {
            CoroutineScope(Dispatchers.IO).launch(
                block = BellaVexAndroidAutoServiceHandleSearchResultsClosure(
                    searchResults,
                    this@BellaVexAndroidAutoService
                )
            )
        }
    }

    override fun onUnbind(intent: Intent): Boolean {
        // Repository state is cleared before the base class handles the unbind.
        AndroidAutoRepo.clearDown()
        return super.onUnbind(intent)
    }
}
