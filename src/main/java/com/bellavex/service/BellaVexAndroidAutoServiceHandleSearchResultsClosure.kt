/*
 * Turns a list of playable sources into the Android Auto search queue. It stores metadata for the
 * results in AndroidAutoRepo and publishes queue items built from that stored map under the
 * "__SEARCH__" tag. It then resets the current position and starts follow-up work on the main
 * dispatcher.
 */
package com.bellavex.service

import android.support.v4.media.session.MediaSessionCompat

import com.bellavex.model.androidauto.AndroidAutoRepo
import com.renvolia.framework.androidauto.AndroidAutoService

import app.media2.PlayableSource

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import playback.AndroidAutoState

/**
 * Invoked as a suspend lambda with a CoroutineScope, but it ignores that scope and launches its
 * follow-up in a fresh main-thread scope.
 */
internal class BellaVexAndroidAutoServiceHandleSearchResultsClosure(
    private val services: List<PlayableSource>,
    private val service: BellaVexAndroidAutoService
) : suspend (CoroutineScope) -> Unit {

    /**
     * Queue item ids are positions in the stored map's value order, so three results become ids 0,
     * 1 and 2.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // maintain a list of playable source id to MediaMetadataCompat
        AndroidAutoRepo.setSearchListById(AndroidAutoRepo.createMediaMetaDataForSearchResults(services))
        // update the queue to the search results
        val queueItems = AndroidAutoRepo.getSearchListById().values.mapIndexed { index, metadata ->
            MediaSessionCompat.QueueItem(metadata.description, index.toLong())
        }.toList()
        AndroidAutoService.setMediaSessionQueue("__SEARCH__", ArrayList(queueItems))
        // The index is reset because the previous queue is replaced; with the new queue, 0 points
        // at the first search result.
        AndroidAutoState.currentQueueIndex = 0

        // This launch is not awaited, so invoke returns before the follow-up block runs.
        CoroutineScope(Dispatchers.Main).launch(block = BellaVexAndroidAutoServiceHandleSearchResultsClosure1x1(services))
    }
}
