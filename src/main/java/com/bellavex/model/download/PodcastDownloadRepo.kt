/*
 * Keeps a live list of downloaded podcast items that is rebuilt from the download manager's
 * metadata map. init registers an observer on that map, so each change to the map replaces the
 * whole list through setDownloadItems. Callers subscribe with observeDownloadedPodcastItems and
 * must pass the same observer to stopObservingDownloadedPodcastItems. isDownloaded and deleteAll
 * both read the list currently held in downloadItems.
 */
package com.bellavex.model.download

import android.net.Uri
import androidx.core.net.toUri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.bellavex.model.podcasts.DownloadedPodcastItem
import com.bellavex.model.podcasts.FilterSortInfo
import com.bellavex.model.podcasts.PodcastItem
import com.renvolia.framework.base.download.AIMDownloadMetaDataType
import com.renvolia.framework.download.DownloadManager
import com.renvolia.framework.player.MediaService
import download.DownloadState
import app.permission.PermissionRationale

object PodcastDownloadRepo {
    var downloadItems = MutableLiveData<ArrayList<PodcastItem>>()
    val permissionRational = PermissionRationale("It won't download otherwise", "I'm sure", "Retry")
      var filterSortInfo = FilterSortInfo()
    fun init() {
        // recreate list after any new download is completed
        DownloadManager.metadataHelper.metadataMap.observeForever (metadataChanged)
        DownloadManager.metadataHelper.metadataMap.d()?.let { setDownloadItems(it) }
    }
    private val metadataChanged = Observer<Map<String, AIMDownloadMetaDataType>> { setDownloadItems(it) }

    fun stopObservingDownloadedPodcastItems(observer : Observer<List<PodcastItem>>) {
        downloadItems.removeObserver(observer)
    }
    fun observeDownloadedPodcastItems(observer : Observer<List<PodcastItem>>) {
        downloadItems.observeForever(observer)
    }
    fun isDownloaded(podcastItem: PodcastItem) : Boolean {
         // Matches by id only, so a null id on both items also counts as a match.
         downloadItems.value?.forEach {
             if (podcastItem.id == it.id) return true
         }
        return false
    }

    fun deleteAll() {
        // Cancels every download first, then deletes each listed item, wrapping it in a
        // DownloadState with a title text and the shared rationale.
        DownloadManager.cancelAllDownloads()
        val list = downloadItems.value
        list?.forEach {
                DownloadManager.deleteDownload(
                    DownloadState(
                        "Downloading ${it.theTitle}",
                        permissionRational,
                        it
                    )
                )
        }
        // Clears the list held by the LiveData in place, without setting a new value, so observers
        // are not notified by this step.
        list?.clear()

    }
    /**
     * Builds one DownloadedPodcastItem for each metadata entry, in the order the map returns its
     * values, and publishes the new list as a single value.
     */
    fun setDownloadItems(metadataMap: Map<String, AIMDownloadMetaDataType>) {
        val values = metadataMap.values.toList()
        val list = ArrayList<PodcastItem>()
        values.forEach { metaData ->
            val extras = metaData.extras
            val item = DownloadedPodcastItem(metaData.downloadFileUrl)
            val source = MediaService.OnDemandSource()
            item.addSource(source)
            item.theTitle = metaData.title
            item.theDescription = metaData.description
            // Extras are untyped, so each read is a cast; a key that is missing or whose extras
            // map is null gives null.
            item.theImageUrl = extras?.get("image_url" ) as String?
            val uri = metaData.thumbnailUri?.let {
                Uri.parse(it)
            }
            item.downloadThumbnailUri = uri
            item.theDuration = extras?.get("duration") as Long?

            val mimeType = extras?.get("mimeType") as String?
            metaData.uriForContent?.let {
                val odStream = MediaService.OnDemandSource.FileStream()
                odStream.mediaUri = it.toUri()
                odStream.mimeType = mimeType
                source.setEventListener(odStream)
            }
            metaData.extras?.get("hq_stream_url" )?.let {
                val hqStream = MediaService.OnDemandSource.OnDemandStream()
                // The cast throws if the extra holds anything other than a String.
                hqStream.mediaUrl = it as String
                hqStream.mimeType = mimeType
                source.hqStream = hqStream
            }

          metaData.extras?.get("lq_stream_url" )?.let {
                val lqStream = MediaService.OnDemandSource.OnDemandStream()
                lqStream.mediaUrl = it as String
                lqStream.mimeType = mimeType
                source.lqStream = lqStream

            }

            // audioUrl falls back to the downloaded file's URL, but a non-null "audio_url" extra
            // two lines below replaces it.
            if (item.audioUrl == null) item.audioUrl = item.downloadFileUrl
            item.id = extras?.get("id") as Int?
            item.audioUrl = (extras?.get("audio_url") as String?) ?: item.audioUrl
            item.publishedAt = extras?.get("published_at") as String?
            item.seriesId = extras?.get("series_id") as Int?
            item.shareUrl = extras?.get("share_url") as String?
            item.showId = extras?.get("show_id") as Int?
            item.summary = extras?.get("summary") as String?
            item.type = extras?.get("type") as String?
            list.add(item)
        }
        // setValue must run on the main thread, so this method may only be called there.
        downloadItems.setValue(list)
    }


}
