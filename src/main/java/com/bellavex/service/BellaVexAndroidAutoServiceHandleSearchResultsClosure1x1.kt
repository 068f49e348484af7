/*
 * Acts on search results from a coroutine. When the first result is a stream station that is not
 * already current, it switches to that station. When that station is already playing, it inserts
 * all results at the front of the player's queue. A first result of any other type leaves playback
 * unchanged.
 */
package com.bellavex.service

import com.bellavex.model.androidauto.AndroidAutoRepo
import com.bellavex.model.streams.StreamItem
import com.renvolia.framework.player.Player
import kotlinx.coroutines.CoroutineScope
import app.media2.PlayableSource

/**
 * Switches to the first search result's station, or queues the results
 * when that station is already playing.
 */
internal class BellaVexAndroidAutoServiceHandleSearchResultsClosure1x1(
    private val services: List<PlayableSource>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // services must not be empty, otherwise services[0] throws.
        val stationResult: PlayableSource = services[0]

        if (stationResult is StreamItem) {
            val stationId = stationResult.id
            // Station ids are compared and switched as strings.
            if (!AndroidAutoRepo.isCurrentStation(stationId.toString())) {
                AndroidAutoRepo.switchStationTo(stationId.toString())
            } else {
                // Every result, including the first, is inserted at queue position 0.
                Player.instance.addToQueue(0, services)
            }
        }
    }
}
