/*
 * Defines a playable item that exposes display metadata and groups its Playable sources by
 * SourceType in a map. Default helpers choose among sources: getNextAvailableSource returns the
 * first source that has not failed. setAllSourcesFailedSate writes one flag to every listed source
 * and to each of their queued entries.
 */
package app.media2

import com.renvolia.framework.base.player.PlaybackController
import com.renvolia.framework.base.player.SourceType
import com.renvolia.framework.base.player.TrackDetail

import org.json.JSONObject

interface PlayableSource {
    fun getId(): String?
    val title: String
    val description: String
    val imageUrl: String
    fun getDuration(): Long?
    val imageErrorUrl: String
    @get:androidx.annotation.DrawableRes
    val imageErrorRes: Int?
    val additionalMetaData: JSONObject
    val sources: HashMap<SourceType, MutableList<Playable>>
    val player: PlaybackController
    val sourceForService: Playable?

    fun play(playbackController: PlaybackController, trackDetail: TrackDetail? = null)
    fun play(trackDetail: TrackDetail?)

    /**
     * Walks the list in order and returns the first source whose hasFailed() is false, so list
     * order sets priority. An empty list, or one in which every source has failed, yields null.
     */
    fun getNextAvailableSource(sources: List<Playable>): Playable? {
        sources.forEach {
            // if it has not failed then use it
            if (!it.hasFailed())
                return it
        }
        // no source found
        return null
    }

    fun setAllSourcesFailedSate(sources: List<Playable>, failedState: Boolean) {
        sources.forEach { source ->
            source.setSelected(failedState)
            // The flag is written through setSelected. Every queued entry is cast to Selectable,
            // so a queue item of another type throws ClassCastException.
            source.queue.forEach { queuedSource -> (queuedSource as Selectable).setSelected(failedState) }
        }
    }

    fun hasFailed(): Boolean

    fun setAllSourcesFailedSate(state: Boolean)
}

/** Kotlin callers read a source's id and duration as properties (the items keep their own id/duration fields). */
val PlayableSource.id: String? get() = getId()
val PlayableSource.duration: Long? get() = getDuration()
