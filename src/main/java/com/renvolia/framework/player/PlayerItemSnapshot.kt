/*
 * Wraps a PlayableSource, reading its id, image URL, title, description and duration into its own
 * fields and taking its source map and metadata, while always playing through Player.instance.
 * Playing clears the failed state of the IP sources and loads the next available IP source; other
 * source types are not used. The wrapped object is marked transient, so serializers that skip
 * transient fields store only the fields read from it.
 */
package com.renvolia.framework.player

import com.renvolia.framework.base.player.PlaybackController
import com.renvolia.framework.base.player.SourceType
import com.renvolia.framework.base.player.TrackDetail
import app.media2.Playable
import app.media2.PlayableSource
import org.json.JSONObject

class PlayerItemSnapshot(@Transient val original: PlayableSource) : PlayableSource {

    @JvmField val id: String? = original.getId()
    override fun getId(): String? = id
    override val imageUrl: String = original.imageUrl
    override val title: String = original.title
    override val description: String = original.description
    override val imageErrorRes: Int? = null
    override val imageErrorUrl: String = ""
    /**
     * A getter, so each read returns the current Player.instance.
     */
    override val player: PlaybackController
        get() = Player.instance

    @JvmField var duration: Long? = original.getDuration()
    override fun getDuration(): Long? = duration
    override fun play(player: PlaybackController, trackDetailToPlay: TrackDetail?) {
        setAllSourcesFailedSate(false)
        sourceForService?.load(this, player)
    }

    override fun setAllSourcesFailedSate(failed: Boolean) {
        sources[SourceType.IP]?.let { setAllSourcesFailedSate(it, failed) }
    }

    override fun play(trackDetailToPlay: TrackDetail?) {
        // The given track detail is ignored; playback starts with no track detail through
        // Player.instance.
        play(player, null)
    }

    private var sourceMap = hashMapOf<SourceType, MutableList<Playable>>()
    override val sources: HashMap<SourceType, MutableList<Playable>>
        get() = sourceMap
    override val sourceForService: Playable?
        get() = sources[SourceType.IP]?.let { getNextAvailableSource(it) }

    /**
     * Failed means no IP source is available, which includes a map with no IP entry.
     */
    override fun hasFailed(): Boolean = sourceForService == null

    override var additionalMetaData = JSONObject()

    /**
     * Runs after the property initializers above, replacing the empty map and JSON object with
     * those of the original.
     */
    init {

        sourceMap = original.sources
        additionalMetaData = original.additionalMetaData

    }

}
