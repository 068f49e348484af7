/*
 * Wraps a list of track items as a Playlist, comparing and hashing by that list. Each TrackItem
 * carries a file URL, type, title, length, a persistence flag, a map of serializable extras and a
 * failure flag. The PlayableTrack accessors are served from these fields, and getTracks exposes
 * the same list that the playlist holds.
 */
package playlist

import app.media2.PlayableTrack
import app.media2.Playlist
import java.io.Serializable

class PlaylistItems(
    val trackItems: ArrayList<TrackItem>
) : Playlist {
    override fun getTracks(): MutableList<PlayableTrack> {
        // The cast returns the trackItems list itself, so changes made through the returned list
        // also change this playlist.
        return trackItems as MutableList<PlayableTrack>
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PlaylistItems) return false

        // Lists compare element by element in order, using TrackItem.equals.
        if (trackItems != other.trackItems) return false

        return true
    }

    override fun hashCode(): Int {
        return trackItems.hashCode()
    }

    override fun toString(): String {
        return "PLSPlaylistItem(trackItems=$trackItems)"
    }

    /**
     * fileLength defaults to -1 when no length is given; all other fields default to null, false
     * or an empty map.
     */
    class TrackItem(
        var fileUrl: String? = null,
        var mType: String? = null,
        var fileTitle: String? = null,
        val persistPlaybackPosition: Boolean = false,
        val theExtras: HashMap<String, Serializable> = HashMap(),
        var fileLength: Long = -1,
    ) : PlayableTrack {
        /**
         * Not a constructor parameter, so it always starts false; setSelected writes it, and it
         * takes part in equals and hashCode.
         */
        var hasFailed = false
        override fun getAlbum(): String? {
            return fileUrl
        }

        /**
         * Does nothing; no field is cleared.
         */
        override fun reset() {
        }

        override fun isSelected(): Boolean {
            return persistPlaybackPosition
        }

        override fun setSelected(selected: Boolean) {
            hasFailed = selected
        }

        /**
         * Returns the same map the item holds, so entries added by callers stay on the item.
         */
        override fun getExtras(): HashMap<String, Serializable> = theExtras

        override fun isReady(): String? {
            return mType

        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is TrackItem) return false

            if (fileUrl != other.fileUrl) return false
            if (mType != other.mType) return false
            if (fileTitle != other.fileTitle) return false
            if (fileLength != other.fileLength) return false
            if (persistPlaybackPosition != other.persistPlaybackPosition) return false
            if (theExtras != other.theExtras) return false
            if (hasFailed != other.hasFailed) return false

            return true
        }

        /**
         * The hash reads several var fields, so an item's hash changes whenever one of them is
         * set.
         */
        override fun hashCode(): Int {
            var result = fileUrl?.hashCode() ?: 0
            result = 31 * result + (mType?.hashCode() ?: 0)
            result = 31 * result + (fileTitle?.hashCode() ?: 0)
            result = 31 * result + fileLength.hashCode()
            result = 31 * result + (if (persistPlaybackPosition) 1 else 0)
            result = 31 * result + theExtras.hashCode()
            result = 31 * result + (if (hasFailed) 1 else 0)
            return result
        }

        override fun toString(): String {
            return "PLSTrackItem(fileUrl=$fileUrl, mType=$mType, fileTitle=$fileTitle, fileLength=$fileLength, persistPlaybackPosition=$persistPlaybackPosition, theExtras=$theExtras, hasFailed=$hasFailed)"
        }

    }
}
