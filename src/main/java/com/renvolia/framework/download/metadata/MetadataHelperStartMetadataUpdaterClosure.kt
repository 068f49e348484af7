package com.renvolia.framework.download.metadata

import com.renvolia.framework.utils.extensions.startTaskAsync
import kotlinx.coroutines.CoroutineScope

/**
 * Metadata updater
 * This runs the update task for each metadata request, one at a time
 */
internal class MetadataHelperStartMetadataUpdaterClosure(private val helper: MetadataHelper) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val channel = helper.requestChannel ?: return
        for (metadata in channel)
            // Awaiting each task before taking the next request keeps updates one at a time, in
            // the order received.
            scope.startTaskAsync(MetadataHelperStartMetadataUpdaterTaskClosure1x1x1(metadata, helper)).await()
    }
}
