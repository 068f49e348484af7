package download

import app.permission.AIMPermissionsRationalText
import downloads.DownloadItem
import java.util.concurrent.atomic.AtomicInteger

/**
 * One request to download a piece of content, and how far it has got.
 * [notificationText] is shown while it downloads; [permissionRationale] explains the storage permission.
 */
class DownloadState(
    val notificationText: String,
    val permissionRationale: AIMPermissionsRationalText?,
    val content: DownloadItem
) {
    /** Unique among the requests of this run: keys the request in the queue and in its notification. */
    val id: Int = nextId.incrementAndGet()

    /** Progress in percent, 0 to 100. */
    @Volatile
    var progress: Float = 0f

    @Volatile
    var cancelled: Boolean = false

    /** The content under its other names. */
    val item: DownloadItem get() = content
    val source: DownloadItem get() = content

    override fun toString(): String = "DownloadState(id=$id, content=$content, progress=$progress)"

    private companion object {
        val nextId = AtomicInteger()
    }
}
