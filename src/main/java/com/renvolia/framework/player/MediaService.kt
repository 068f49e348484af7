/*
 * Provides a playable service that keeps all of its candidate sources in one list under
 * SourceType.IP, and whose getters turn null text fields into empty strings. addSource and
 * removeSource edit that list. play first runs setAllSourcesFailedSate over the list, then picks a
 * source with the PlayableSource default getNextAvailableSource and lets that source load.
 * ServiceSource.load hands the service and itself back to the player's playSource. Each
 * ServiceSource wraps an hqStream and an lqStream, and OnDemandSource can also carry a FileStream
 * whose isLive checks that the local file or content still exists.
 */
package com.renvolia.framework.player

import android.net.Uri
import com.renvolia.framework.base.player.PlaybackController
import com.renvolia.framework.base.player.SourceType
import com.renvolia.framework.base.player.TrackDetail
import com.renvolia.framework.base.player.i
import com.renvolia.framework.player.common.extensions.isContentUri
import com.renvolia.framework.utils.extensions.md5
import app.media2.MediaItem
import app.media2.Playable
import app.media2.PlayableSource
import app.media2.Source
import app.media2.Track
import org.json.JSONObject
import java.io.File
import java.io.FileNotFoundException
import java.io.Serializable

/**
 * Super class that handles default implementations of [PlayableSource] interface function and field implementations
 */
open class MediaService(
    open var theId: String? = null,
    open var theImageUrl: String? = null,
    open var theImageErrorUrl: String? = null,
    open var theImageErrorRes: Int? = null,

    open var theTitle: String? = null,
    open var theDescription: String? = null,
    open var theDuration: Long? = -1L,
) : PlayableSource {

    /**
     * This getter is read on every access, so the service always uses whatever Player.instance
     * currently is.
     */
    override val player: PlaybackController
        get() = Player.instance

    /**
     * Each instance starts with its own empty JSONObject.
     */
    override var additionalMetaData: JSONObject = JSONObject()

    /**
     * This class reads and writes only the SourceType.IP key of this map.
     */
    override val sources: HashMap<SourceType, MutableList<Playable>> = HashMap()

    override fun play(player: PlaybackController, trackDetail: TrackDetail?) {
        // This runs over the whole IP list before a source is chosen, so selection sees the state
        // it leaves. It passes false as shouldUpdateMetaData.
        setAllSourcesFailedSate(false)

        // When no source is available, f is null and play stops here. Otherwise the chosen
        // Playable loads itself, which for a ServiceSource means calling player.playSource(this,
        // source).
        val f = sourceForService
        f?.load(this, player)
    }

    override fun getNextAvailableSource(sources: List<Playable>): Playable? =
        super.getNextAvailableSource(sources)

    /**
     * Only the IP list is searched. With no IP list the result is null, which also makes hasFailed
     * return true.
     */
    override val sourceForService: Playable? get() {
        return sources[SourceType.IP]?.run {
            getNextAvailableSource(this)
        }
    }

    /**
     * This never yields null: a missing theId becomes an empty string, as do the string getters
     * below. imageErrorRes passes null through unchanged.
     */
    override fun getId(): String? = theId ?: ""
    override val imageUrl: String get() = theImageUrl ?: ""
    override val imageErrorUrl: String get() = theImageErrorUrl ?: ""
    override val imageErrorRes: Int? get() = theImageErrorRes
    override val title: String get() = theTitle ?: ""
    override val description: String get() = theDescription ?: ""
    /**
     * Returns theDuration as it is: -1 by default, and null only when a caller set it to null.
     */
    override fun getDuration(): Long? = theDuration

    open fun addSource(source: Source) {
        // The IP list is created and stored on the first add. Every source goes into it whatever
        // its getSourceType reports, so OnDemandSource entries (IP_OD) are listed under IP too.
        val list = sources[SourceType.IP] ?: mutableListOf<Playable>().also {
            sources[SourceType.IP] = it
        }
        // contains compares with equals, so adding the same instance twice keeps a single entry.
        if (!list.contains(source)) {
            list.add(source)
        }
    }

    open fun removeSource(source: Source) {
        // A missing list means there is nothing to remove. A list emptied here stays in the map,
        // so sourceForService then searches an empty list.
        sources[SourceType.IP]?.let {
            if (!it.isNullOrEmpty()) it.remove(source)
        }
    }

    /**
     * Uses the PlayableSource default unchanged. The one-argument overload below passes it the IP
     * list.
     */
    override fun setAllSourcesFailedSate(
        sources: List<Playable>,
        shouldUpdateMetaData: Boolean
    ) = super.setAllSourcesFailedSate(sources, shouldUpdateMetaData)


    override fun setAllSourcesFailedSate(shouldUpdateMetaData: Boolean) {
        sources[SourceType.IP]?.run {
            // The label makes the service the receiver, because this inside run refers to the
            // list.
            this@MediaService.setAllSourcesFailedSate(this, shouldUpdateMetaData)
        }
    }

    /**
     * Returns true when getNextAvailableSource finds nothing in the IP list, including when no
     * source was ever added.
     */
    override fun hasFailed(): Boolean = sourceForService == null

    override fun play(trackDetail: TrackDetail?) {
        play(player, null)
    }

    /**
     * Prints the raw fields, so unset values show as null rather than the empty strings the
     * getters return.
     */
    override fun toString(): String {
        return "Service(" +
                "Title=" + theTitle + ", " +
                "Description=" + theDescription + ", " +
                "ImageUrl=" + theImageUrl + ", " +
                "Duration=" + theDuration + ", " +
                "sources=" + sources +
                ")"
    }

    /**
     * Holds two streams and three flags, each exposed to Java as a plain field. The source loads
     * by handing itself to the player.
     */
    open class ServiceSource(
        @JvmField var hqStream: MediaStream? = null,
        @JvmField var lqStream: MediaStream? = null,
        @JvmField var failed: Boolean = false,
        @JvmField var ready: Boolean = false,
        @JvmField var active: Boolean = false,
    ) : Source {
        override fun getTrack(): MediaStream? {
            return lqStream
        }

        override fun getCurrentTrack(): MediaStream? {
            return hqStream
        }

        override fun setEventListener(f: OnDemandSource.FileStream) {
        }

        override fun getSourceType(): SourceType = SourceType.IP

        /**
         * Kotlin's String?.plus writes a null side as the text null. So the id is the md5 of both
         * media URLs joined: hq "a" with no lq hashes "anull", and every source with no streams
         * shares one id.
         */
        override fun getId(): String? = (hqStream?.getAlbum() + lqStream?.getAlbum()).md5()

        /**
         * A plain ServiceSource has no local media item; OnDemandSource overrides this.
         */
        override fun getMediaItem(): MediaItem? = null

        /**
         * Adds hqStream first, then lqStream, skipping nulls, so the queue holds zero to two
         * tracks.
         */
        override fun getQueue(): ArrayList<Track> = ArrayList<Track>().apply {
            hqStream?.let { add(it) }
            lqStream?.let { add(it) }
        }

        /**
         * The player does the work. The service is passed back so that playSource knows which item
         * owns this source.
         */
        override fun load(service: PlayableSource, player: i) {
            player.playSource(service, this)
        }

        override fun setMuted(isMuted: Boolean) {
            ready = isMuted
        }

        override fun isReady(): Boolean = active

        override fun isPlaying(): Boolean = ready

        override fun setActive(isActive: Boolean) {
            active = isActive
        }

        override fun hasFailed(): Boolean = failed

        override fun setSelected(isSelected: Boolean) {
            failed = isSelected
        }

        override fun toString(): String {
            return "Source(" +
                    "HqStream=" + hqStream + ", " +
                    "LqStream=" + lqStream + ", " +
                    "hasFailed=" + failed +
                    ")"
        }

        /**
         * Holds one stream URL, its MIME type and an extras map. isSelected reports isLocalMedia,
         * which defaults to false here and to true in OnDemandStream.
         */
        open class MediaStream(
            @JvmField var mediaUrl: String? = null,
            @JvmField var mimeType: String? = null,
            val isLocalMedia: Boolean = false,
            private val theExtras: HashMap<String, Serializable> = hashMapOf()
        ) : Track {
            /**
             * Returns the map itself, so changes a caller makes show up in later calls and in
             * toString.
             */
            override fun getExtras(): HashMap<String, Serializable> = theExtras

            /**
             * Selection is not stored; isSelected depends only on isLocalMedia.
             */
            override fun setSelected(isSelected: Boolean) {
            }

            override fun isSelected(): Boolean = isLocalMedia

            override fun isReady(): String? = mimeType

            override fun getAlbum(): String? = mediaUrl

            fun getMimeType(): String? = mimeType

            override fun reset() {
            }

            override fun toString(): String {
                return "Stream(" +
                        "MediaUrl=" + mediaUrl + ", " +
                        "MimeType=" + mimeType + ", " +
                        "Extras=" + getExtras() +
                        ")"
            }
        }
    }

    /**
     * On-demand variant of [ServiceSource] that can carry a local [FileStream].
     */
    class OnDemandSource(
        hqStream: OnDemandStream? = null,
        lqStream: OnDemandStream? = null,
        ready: Boolean = true,
        active: Boolean = true
    ) : ServiceSource(
        hqStream,
        lqStream,
        false,
        ready,
        active
    ) {
        /**
         * Reports IP_OD, although MediaService.addSource still files this source under IP.
         */
        override fun getSourceType(): SourceType = SourceType.IP_OD

        /**
         * Holds whatever setEventListener last received. It starts as null, so getMediaItem
         * returns null until then.
         */
        var listener: MediaItem? = null

        override fun getMediaItem(): MediaItem? {
            return listener
        }

        override fun setEventListener(f: FileStream) {
            this.listener = f
        }

        /**
         * Behaves like MediaStream, except that local defaults to true. Each instance gets its own
         * empty extras map.
         */
        class OnDemandStream(
            mediaUrl: String? = null,
            mimeType: String? = null,
            local: Boolean = true,
        ) : ServiceSource.MediaStream(
            mediaUrl,
            mimeType,
            local,
        ) {
            override fun toString(): String {
                return "ODStream(" +
                        "MediaUrl=" + mediaUrl + ", " +
                        "MimeType=" + mimeType + ", " +
                        "Extras=" + getExtras() +
                        ")"
            }
        }

        /**
         * Points at local media through a Uri. isSelected returns mediaItemLocation, which is true
         * by default.
         */
        class FileStream(
            var mediaUri: Uri? = null,
            var mimeType: String? = null,
            private val mediaItemLocation: Boolean = true
        ) : MediaItem {

            override fun isSelected(): Boolean = mediaItemLocation

            override fun setSelected(isSelected: Boolean) {
            }

            override fun getTitle2(): String? {
                return mimeType
            }

            override fun getArtworkUri(): Uri? {
                return mediaUri
            }

            /**
             * A null mediaUri yields false. For a content Uri, it opens and closes an input stream
             * through the context of Player.instance: a FileNotFoundException or a missing context
             * gives false, and other exceptions are not caught. Otherwise it checks the Uri's path
             * on the file system, and a null path gives false.
             */
            override fun isLive(): Boolean {
                return mediaUri?.let { uri ->
                    if (isContentUri()) {
                        Player.instance.getContext()?.let { ctx ->
                            var exists: Boolean
                            try {
                                // A null stream from openInputStream still counts as existing,
                                // because only the exception marks the content as absent.
                                ctx.contentResolver.openInputStream(uri)?.close()
                                exists = true
                            } catch (fnfe: FileNotFoundException) {
                                exists = false
                            }
                            exists
                        }
                    } else {
                        uri.path?.let { filePath ->
                            File(filePath).exists()
                        }
                    }
                } ?: false
            }

            override fun toString(): String {
                return "FileStream(" +
                        "MediaUrl=" + mediaUri + ", " +
                        "MimeType=" + mimeType +
                        ")"
            }
        }
    }
}
