package mediaitems

import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat

/** Builds the playable media items Android Auto lists under a category. */
object MediaItemFactory {

    /**
     * One playable item for each of [items], its media id prefixed with the category [parentId]
     * ("parent/id") so a play request tells which list it came from.
     */
    fun createMediaItems(items: Map<String, MediaMetadataCompat>, parentId: String): List<MediaBrowserCompat.MediaItem> =
        items.map { (key, metadata) ->
            val mediaId = "$parentId/${metadata.description.mediaId ?: key}"
            val copy = MediaMetadataCompat.Builder(metadata)
                .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, mediaId)
                .build()
            MediaBrowserCompat.MediaItem(copy.description, MediaBrowserCompat.MediaItem.FLAG_PLAYABLE)
        }
}
