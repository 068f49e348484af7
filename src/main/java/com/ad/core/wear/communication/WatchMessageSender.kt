package com.ad.core.wear.communication

import android.content.Context
import android.os.Parcelable
import com.ad.core.utils.common.ParcelableUtils
import com.google.android.gms.tasks.Tasks
import com.google.android.gms.wearable.Wearable
import com.obleno.common.log.DefaultLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Sends messages (a path and a Parcelable) to the watches paired with the phone. */
class WatchMessageSender(private val context: Context) {

    /** The ids of the watches that the last message went to. */
    @Volatile
    var connectedNodes: List<String>? = null
        private set

    /**
     * Sends [message] under [path] to the watch [nodeId], or to every connected watch when it is null.
     * Returns the ids of the watches it went to.
     */
    suspend fun sendMessage(path: String, nodeId: String? = null, message: Parcelable? = null): List<String> =
        withContext(Dispatchers.IO) {
            val payload = message?.let { ParcelableUtils.marshall(it) } ?: ByteArray(0)
            val sent = mutableListOf<String>()
            try {
                val nodes = nodeId?.let { listOf(it) }
                    ?: Tasks.await(Wearable.getNodeClient(context).connectedNodes).map { it.id }
                val messageClient = Wearable.getMessageClient(context)
                for (node in nodes) {
                    Tasks.await(messageClient.sendMessage(node, path, payload))
                    sent.add(node)
                }
            } catch (e: Exception) {
                DefaultLogger.d(TAG, "Sending $path to the watch failed: ${e.message}")
            }
            if (nodeId == null) connectedNodes = sent
            sent
        }

    private companion object {
        const val TAG = "WatchMessageSender"
    }
}
