/*
 * Models one playable radio stream that Gson reads from JSON and Android passes between components
 * as a Parcel. After the fields are filled, gsonPostProcess turns the HQ and LQ URLs into a media
 * source and adds it through BaseIPService.addSource. The advertising ID is put into each URL as
 * that happens. The parcel constructor reads fields in exactly the order writeToParcel writes
 * them. It then calls gsonPostProcess so that a rebuilt copy gets its source again. Playing an
 * item records it in StreamRepo.playingStream before the base class plays it.
 */
package com.bellavex.model.streams

import android.os.Parcel
import android.os.Parcelable
import com.bellavex.model.BaseIPService
import com.bellavex.model.BaseItem
import com.bellavex.model.advertising.AdvertisingIdRepo
import com.renvolia.framework.base.player.PlaybackController
import com.renvolia.framework.base.player.TrackDetail
import com.renvolia.framework.player.MediaService
import app.logging.AppLogger
import com.google.gson.annotations.SerializedName as FieldName
import java.io.Serializable

class StreamItem() : BaseIPService(), Serializable, BaseItem, Parcelable {
    @JvmField
    var id: Int = 0
    @FieldName("title")
    override var theTitle: String? = null
    @FieldName("description")
    override var theDescription: String? = null
    /**
     * Gson accepts either "logo_url" or "imageUrl" for the image field.
     */
    @FieldName(value = "logo_url", alternate = ["imageUrl"])
    override var theImageUrl: String? = null
    @FieldName("stream_urls")
    var streamUrls: StreamUrlsItem? = null
    @FieldName("stream_type")
    var streamType: String? = null
    @FieldName("category_id")
    var categoryId: Int = 0
    @FieldName("station_id")
    var stationId: Int = 0
    @FieldName("mood_id")
    var moodId: Int = 0
    @FieldName("publisher_id")
    var publisherId: Int = 0
    @FieldName("metadata_in_stream")
    var metadataInStream: Boolean = false
    @FieldName("stream_featured")
    var streamFeatured: Boolean = false
    @FieldName("now_playing")
    var nowPlaying: NowPlayingItem? = null
    @FieldName("schedule_info")
    var scheduleInfo: NowPlayingItem? = null
    @FieldName("share_url")
    var shareUrl: String? = null

    /**
     * BaseItem wants a String id, so the numeric id is turned into text, for example 42 becomes
     * "42".
     */
    override fun getId(): String {
        return id.toString()
    }

    /**
     * When streamUrls is null no source is added. Otherwise both URLs get the ad ID and are added
     * together as one AAC source, high quality first.
     */
    override fun gsonPostProcess() {
        streamUrls?.let {
            val streamHQ = MediaService.ServiceSource.MediaStream(
                decorateUrls(it.hqUrl),
                "audio/aac",
                false
            )

            val streamLQ = MediaService.ServiceSource.MediaStream(
                decorateUrls(it.lqUrl),
                "audio/aac",
                false
            )

            val source1 = MediaService.ServiceSource(
                streamHQ, streamLQ
            )

            super.addSource(source1)
        }
    }

    fun decorateUrls(url: String?): String? {
        AppLogger.debug("decorateStreamUrl($url)")

        var streamUrl: String? = null
        AdvertisingIdRepo.androidAdvertisingId?.let {
            streamUrl = url?.replace("#ADVERTISINGID#".toRegex(), it)
        }
        // Also runs when url is null, but the result then stays null.
        streamUrl ?: run {
            streamUrl = url?.replace("#ADVERTISINGID#".toRegex(), "")
        }
        AppLogger.debug("streamUrl: $streamUrl (AdvertisingId added)")

        return streamUrl
    }

    override fun play(
        player: PlaybackController,
        details: TrackDetail?
    ) {
        // Records this stream as the one playing before the base class starts playback.
        StreamRepo.playingStream.l(this)
        super.play(player, details)
    }

    override fun toString(): String {
        return "StreamItem(theTitle=$theTitle, stationId=$stationId, publisherId=$publisherId)"
    }

    /**
     * Reads the fields in the same order writeToParcel writes them, so any field added must go in
     * the same slot in both.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readInt()
        theTitle = parcel.readString()
        theDescription = parcel.readString()
        theImageUrl = parcel.readString()
        streamType = parcel.readString()
        categoryId = parcel.readInt()
        stationId = parcel.readInt()
        moodId = parcel.readInt()
        publisherId = parcel.readInt()
        // Any nonzero byte reads back as true, which matches the 1 or 0 that writeToParcel writes.
        metadataInStream = parcel.readByte() != 0.toByte()
        streamFeatured = parcel.readByte() != 0.toByte()
        shareUrl = parcel.readString()
        // A value of another type, or a null, becomes null through the safe cast.
        streamUrls = parcel.readSerializable() as? StreamUrlsItem
        nowPlaying = parcel.readSerializable() as? NowPlayingItem
        scheduleInfo = parcel.readSerializable() as? NowPlayingItem
        // The media source is not written to the Parcel, so it is built again from the URLs here.
        gsonPostProcess()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(theTitle)
        parcel.writeString(theDescription)
        parcel.writeString(theImageUrl)
        parcel.writeString(streamType)
        parcel.writeInt(categoryId)
        parcel.writeInt(stationId)
        parcel.writeInt(moodId)
        parcel.writeInt(publisherId)
        parcel.writeByte(if (metadataInStream) 1 else 0)
        parcel.writeByte(if (streamFeatured) 1 else 0)
        parcel.writeString(shareUrl)
        // Each nullable object is written with writeSerializable, and a null is written as null.
        parcel.writeSerializable(streamUrls as? Serializable)
        parcel.writeSerializable(nowPlaying as? Serializable)
        parcel.writeSerializable(scheduleInfo as? Serializable)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Parcelable requires a CREATOR. The Kotlin companion object is named CREATOR so Android can
     * find it.
     */
    companion object CREATOR : Parcelable.Creator<StreamItem> {
        override fun createFromParcel(parcel: Parcel): StreamItem {
            return StreamItem(parcel)
        }

        override fun newArray(size: Int): Array<StreamItem?> {
            return arrayOfNulls(size)
        }
    }
}
