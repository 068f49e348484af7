package zm

import com.renvolia.framework.base.download.AIMDownloadEvent

/** Told about every download event: progress, completion, failure, metadata updates. */
interface DownloadListener {
    fun onDownloadEvent(evt: AIMDownloadEvent)
}
