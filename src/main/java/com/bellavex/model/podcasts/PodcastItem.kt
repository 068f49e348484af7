/*
 * Models one podcast or listen-back episode read by Gson, acting both as a playable on-demand
 * service and as a download item. gsonPostProcess turns the duration into milliseconds and
 * attaches an on-demand source built from audioUrl. The download and extras methods read that
 * source back through getIPSourceForService. Several derived properties look up the series or show
 * by id in SeriesRepo and ShowRepo. canPlay gates playback on the paywall flag, purchase state,
 * trailer status and free-listen allowance.
 */
package com.bellavex.model.podcasts

import android.net.Uri
import com.bellavex.model.DateTimeManager
import com.bellavex.model.entitlement.Entitlement
import com.bellavex.model.freelisten.FreeListenRepo
import com.bellavex.model.ondemand.OnDemandService
import com.bellavex.model.revenuecat.RevenueCatManager
import com.bellavex.model.series.SeriesItem
import com.bellavex.model.series.SeriesRepo
import com.bellavex.model.shows.ShowItem
import com.bellavex.model.shows.ShowRepo
import com.bellavex.model.triton.TritonOnDemand
import com.renvolia.framework.base.player.PlaybackController
import com.renvolia.framework.base.player.TrackDetail
import com.renvolia.framework.player.MediaService as IPlayer
import com.renvolia.framework.player.Player
import downloads.DownloadItem
import app.media2.Source
import com.google.gson.annotations.SerializedName as FieldName
import java.io.Serializable

open class PodcastItem : OnDemandService(), DownloadItem {

    companion object {
        const val EXTRA_AUDIO_URL = "audio_url"
        const val EXTRA_ID = "id"
        const val EXTRA_PUBLISHED_AT = "published_at"
        const val EXTRA_SERIES_ID = "series_id"
        const val EXTRA_SHARE_URL = "share_url"
        const val EXTRA_SHOW_ID = "show_id"
        const val EXTRA_SUMMARY = "summary"
        const val EXTRA_TYPE = "type"
    }
    /**
     * The derived flags compare this against "podcast" and "listen_back". Any other value counts
     * as neither, yet contentType still reports it as "Pelnefen".
     */
    var type: String? = null
    @FieldName("audio_url")
    var audioUrl: String? = null
    var summary: String? = null
    @FieldName("published_at")
    var publishedAt: String? = null
    @FieldName("series_id")
    var seriesId: Int? = 0
    @FieldName("show_id")
    var showId: Int? = 0
    @FieldName("share_url")
    var shareUrl: String? = null

    @FieldName("position_seconds")
    var positionSeconds: Int? = null
    @FieldName("category_ids")
    var categoryIds: List<Int>? = null
    var preRoll: TritonOnDemand? = null
    var trialSpent: Boolean = false
    @FieldName("description")
    var contentDescription: String? = null

    var stationId: String? = null
    var paywall: Boolean? = null

    @FieldName("title")
    override var theTitle: String? = null
    @FieldName("image_url")
    override var theImageUrl: String? = null

    // Not part of the feed; set locally for the downloaded thumbnail
    var downloadThumbnailUri: Uri? = null
    @FieldName("duration_seconds")
    override var theDuration: Long? = 0L
    /**
     * The key "IGNORE_THIS" sends the feed's description to contentDescription instead. The getter
     * never reads the backing field and returns the series title for podcasts, or the show title
     * otherwise.
     */
    @FieldName("IGNORE_THIS")
    override var theDescription: String? = null
        get() = if (type == "podcast") SeriesRepo.getSeries(seriesId)?.title
        else ShowRepo.getShow(showId)?.title
    @FieldName("category_id")
    var categoryId: Int? = null
    @FieldName("offer_id")
    var offerId: String? = null
    @FieldName("entitlement")
    var entitlement: Entitlement? = null
    @FieldName("is_explicit")
    var isExplicit: Boolean? = false
    @FieldName("trailer")
    var isTrailer: Boolean? = isExplicit
    @FieldName("forbid_freeplays")
    var forbidFreeplays: Boolean = false

    @JvmField
    var duration: String? = null
    /**
     * The getter ignores any assigned value: the item counts as played whenever the player holds a
     * position above zero for it.
     */
    var isPlayed = false
        get() = Player.getItemPosition(this) > 0L
    var isSelected = false
    var date: String? = null
        get() = publishedAt?.let { DateTimeManager.getDateText(it) } ?: ""
    var hasSeries = false
        get() = seriesId?.let { SeriesRepo.hasSeries(it) } ?: false
    var isPelneFen: Boolean = false
        get() = type == "listen_back"
    var isPodcast: Boolean = false
        get() = type == "podcast"

    /**
     * Items whose paywall is false or null always play. Paywalled items play if the entitlement is
     * purchased, the item is a trailer, or a free listen is available and not forbidden. For
     * example, paywall true, not purchased, not a trailer, free listens available and
     * forbidFreeplays true gives false.
     */
    fun canPlay() = if (paywall == true) (RevenueCatManager.isPurchased(entitlement?.externalId) || isTrailer == true || (FreeListenRepo.canPlay() && !forbidFreeplays)) else true
    val contentType: String get() {
        return if(isPodcast) "Podcast" else "Pelnefen"
    }

    val subscribed: String get() {
        val series: SeriesItem? = SeriesRepo.getSeries(seriesId)
        return if(series?.selected?.value == true) "YES" else "NO"
    }

    val seriesName: String get() {
        val series: SeriesItem? = SeriesRepo.getSeries(seriesId)
        return series?.title ?: ""

    }

    val showName: String get() {
        val show: ShowItem? = ShowRepo.getShow(showId)
        return show?.title ?: ""
    }

    val presenters: String get() {
        val show: ShowItem? = ShowRepo.getShow(showId)
        return show?.getPresenters() ?: ""
    }

    /**
     * Converts the millisecond duration back to seconds before formatting, so 90000 is passed as
     * 90.
     */
    val durationText: String get() {
        theDuration?.let {
            return DateTimeManager.getDuration(theDuration!! / 1000L)
        }
        return ""
    }

    /**
     * The duration is scaled on every call, so running this twice multiplies it by 1000 again.
     * Both streams use the same URL and type, so the high- and low-quality choices play the same
     * file.
     */
    override fun gsonPostProcess() {
        theDuration = theDuration?.times(1000)
        val hqStream = IPlayer.OnDemandSource.OnDemandStream(audioUrl, "audio/aac")
        val lqStream = IPlayer.OnDemandSource.OnDemandStream(audioUrl, "audio/aac")
        addSource(IPlayer.OnDemandSource(hqStream, lqStream))
    }

    /**
     * This is null when there is no source or it is not a Source, and the download and extras
     * methods below then fall back to null, empty strings or an empty map.
     */
    private fun getIPSourceForService() = sourceForService as? Source

    /**
     * A blocked item is silently ignored: nothing plays and no error is raised.
     */
    override fun play(player: PlaybackController, trackDetail: TrackDetail?) {
        if (canPlay()) {
            super.play(player, trackDetail)
        }
    }

    /**
     * Every entry, including the plain item fields, is added inside the Source block, so with no
     * Source the map comes back empty rather than null. The high-quality URL comes from
     * currentTrack's album and the low-quality one from track's album.
     */
    override fun getContentSpecificExtras(): HashMap<String, Serializable>? {
        val extras = HashMap<String, Serializable>()
        getIPSourceForService()?.let {
            (it.currentTrack as? IPlayer.ServiceSource.MediaStream)?.mimeType?.let { extras["mimeType"] = it }
            it.currentTrack?.album?.let { extras["hq_stream_url"] = it }
            it.track?.album?.let { extras["lq_stream_url"] = it }
            theImageUrl?.let { extras["image_url"] = it }
            theDuration?.let { extras["duration"] = it }
            if(id!=null){
                extras.put(EXTRA_ID, id!!)
            }
            if(audioUrl!=null){
                extras.put(PodcastItem.EXTRA_AUDIO_URL, audioUrl!!)
            }
            if(publishedAt!=null){
                extras.put(PodcastItem.EXTRA_PUBLISHED_AT, publishedAt!!)
            }
            if(seriesId!=null){
                extras.put(PodcastItem.EXTRA_SERIES_ID, seriesId!!)
            }
            if(shareUrl!=null){
                extras.put(PodcastItem.EXTRA_SHARE_URL, shareUrl!!)
            }
            if(showId!=null){
                extras.put(PodcastItem.EXTRA_SHOW_ID, showId!!)
            }
            if(summary!=null){
                extras.put(PodcastItem.EXTRA_SUMMARY, summary!!)
            }
            if(type!=null){
                extras.put(PodcastItem.EXTRA_TYPE, type!!)
            }

        }
        return extras
    }

    override fun setDownloadFileUri(downloadFileUri: Uri?) {
        // A null Uri sets the listener to null, replacing any earlier file stream. Otherwise the
        // file stream takes the current track's MIME type, when there is one.
        val download: IPlayer.OnDemandSource.FileStream? = downloadFileUri?.let {
            IPlayer.OnDemandSource.FileStream(
                downloadFileUri, (getIPSourceForService()?.currentTrack as? IPlayer.ServiceSource.MediaStream)?.mimeType
            )
        }
        (getIPSourceForService() as? IPlayer.OnDemandSource)?.listener = download
    }

    override fun setDownloadImageUri(downloadImageUri: Uri?) {
        downloadThumbnailUri = downloadImageUri
    }

    override fun getDownloadTitle(): String {
        return theTitle ?: ""
    }

    override fun getDownloadDescription(): String {
        return theDescription ?: ""
    }

    /**
     * Reads the artwork URI of the source's media item, not the file stream set by
     * setDownloadFileUri.
     */
    override fun getDownloadFileUri() = getIPSourceForService()?.mediaItem?.artworkUri

    override fun getDownloadFileUrl() = getIPSourceForService()?.currentTrack?.album ?: ""

    override fun getDownloadImageUri() = downloadThumbnailUri

    override fun getDownloadImageUrl() = theImageUrl ?: ""

    val podcastTotalDuration: Int get() {
        // Whole seconds are taken from the millisecond duration and truncated, so 90500 gives 90
        // and a null duration gives 0.
        return  ((theDuration ?: 0L) / 1000L).toInt()
    }

    override fun getId(): String {
        return id.toString()
    }

    override fun hashCode(): Int {
        // Uses only id, matching equals, and a null id hashes to 0.
        return id?.toInt() ?: 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The exact class match means a PodcastItem never equals a DownloadedPodcastItem with the
        // same id.
        if (javaClass != other?.javaClass) return false

        other as PodcastItem

        if (id != other.id) return false

        return true
    }

    override fun toString(): String {
        return "PodcastItem(title=${theTitle}, id=$id, audioUrl=$audioUrl, imageUrl=${theImageUrl}, title=${theTitle}, type=$type, duration=${theDuration})"
    }

    /**
     * True only when a free listen would be the sole route to play and the item forbids free
     * plays. A null paywall counts as paywalled here, unlike in canPlay.
     */
    fun forbidFreePlay(): Boolean{
        val shouldBlockContent = if(paywall == false){
            false
        }else{
            !RevenueCatManager.isPurchased(entitlement?.externalId)&&!(isTrailer == true)&&(FreeListenRepo.canPlay())
        }
        return shouldBlockContent&&forbidFreeplays
    }


}
