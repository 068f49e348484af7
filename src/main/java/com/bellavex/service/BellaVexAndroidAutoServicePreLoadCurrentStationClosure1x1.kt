/*
 * Switches Android Auto over to a chosen radio station. It prepares the station's source on the
 * player and refreshes session metadata and playback state from AndroidAutoState. It then rebuilds
 * the session queue from the repo's station items under "__RADIO__" and moves the queue index to
 * that station when the repo can find it.
 */
package com.bellavex.service

import android.support.v4.media.session.MediaSessionCompat

import com.nornevan.c98fm.R
import com.bellavex.model.androidauto.AndroidAutoRepo
import com.renvolia.framework.androidauto.AndroidAutoService
import com.bellavex.model.streams.StreamItem
import com.renvolia.framework.base.player.AIMPlayerEvent
import com.renvolia.framework.base.player.TrackDetail
import com.renvolia.framework.player.Player

import java.util.ArrayList

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import playback.AndroidAutoState

internal class BellaVexAndroidAutoServicePreLoadCurrentStationClosure1x1(
    private val station: StreamItem,
    private val service: BellaVexAndroidAutoService
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The station items are copied into a new list first, so the queue built below uses the
        // items present when invoke started.
        val stationItems = ArrayList(AndroidAutoRepo.getCurrentStationMediaItem().values)

        // preload the station's source on the player
        station.sourceForService?.let { source ->
            CoroutineScope(Dispatchers.Main).launch {
                val player = AndroidAutoState.controller.player
                if (player != null) {
                    (player as Player).prepare(station, source)
                }
            }
        }

        // Metadata and playback state are refreshed only when a current source exists; the
        // metadata step also needs a current item and a live context.
        AndroidAutoState.currentSource()?.let { playerState ->
            AndroidAutoState.currentItem()?.let { playbackInfo ->
                val trackDetail = (TrackDetail(
                    R.drawable.status,
                    playbackInfo.imageUrl,
                    null,
                    null,
                    playbackInfo.title,
                    null,
                    playbackInfo.title,
                    playbackInfo.description
                ))
                AndroidAutoState.contextReference().get()?.also { context ->
                    val controller = AndroidAutoState.controller
                    controller.metadataHandler?.initialize(context, controller.session, trackDetail)
                }
            }
            // Playback is reported as STOPPED at speed 1f, so the station shows as loaded but not
            // playing.
            AndroidAutoState.updatePlaybackState(
                1f,
                AIMPlayerEvent.PlaybackState.STOPPED,
                playerState,
                false,
                false
            )
        }

        // update the queue to the current station
        val queueItems = stationItems.mapIndexed { index, metadata ->
            MediaSessionCompat.QueueItem(metadata.description, index.toLong())
        }
        AndroidAutoService.setMediaSessionQueue("__RADIO__", ArrayList(queueItems))
        // A negative index means the station was not found, and the previous queue index is kept
        // unchanged.
        val stationIdx = AndroidAutoRepo.getStationIdx(station)
        if (stationIdx >= 0) {
            AndroidAutoState.currentQueueIndex = stationIdx
        }
    }
}
