/*
 * On-demand service representing one Triton ad; addSources registers a single source pairing the
 * high and low quality URLs as MPEG streams.
 */
package com.bellavex.model.triton

import com.bellavex.model.ondemand.OnDemandService
import com.renvolia.framework.player.MediaService.OnDemandSource
import com.renvolia.framework.player.MediaService.OnDemandSource.OnDemandStream

class TritonAudio : OnDemandService() {

    companion object {
        /**
         * These values are compared with MediaFile type and bitrate attributes when parsing.
         */
        const val MPEG = "audio/mpeg"
        const val HIGH = "128"
        const val LOW = "64"
    }

    var hqStreamUrl: String? = null
    var lqStreamUrl: String? = null
    var type: AdvertType? = null
    var isComplete = false

    fun addSources() {

        addSource(
            OnDemandSource(
                OnDemandStream(hqStreamUrl, MPEG, false),
                OnDemandStream(lqStreamUrl, MPEG, false)
            )
        )

    }

}
