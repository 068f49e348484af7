package mimetypes

import com.google.android.exoplayer2.util.MimeTypes
import com.renvolia.framework.player.common.extensions.dashMimeTypes
import com.renvolia.framework.player.common.extensions.hlsMimeTypes

/** Maps the mime types that the feeds give for streams to the ones ExoPlayer picks its media source by. */
object MimeTypeHelper {

    @JvmStatic
    fun toExoMimeType(mimeType: String?): String {
        val type = mimeType?.trim()?.lowercase() ?: return ""
        return when {
            hlsMimeTypes.contains(type) -> MimeTypes.APPLICATION_M3U8
            dashMimeTypes.contains(type) -> MimeTypes.APPLICATION_MPD
            else -> type
        }
    }
}
