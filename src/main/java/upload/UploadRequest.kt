package upload

import kotlinx.coroutines.Job

/**
 * A batch of audio session events waiting to be posted to its tracking url, with its retry state
 *
 * @property trackingUrl - Where the batch is posted
 * @property lastCallTime - When (seconds since the epoch) the batch was queued or last tried
 * @property body - The JSON body
 * @property eventIds - The stored events in the batch, deleted once it is sent or dropped
 */
class UploadRequest(
    val trackingUrl: String,
    var lastCallTime: Long,
    val body: String,
    val eventIds: List<Int>
) {
    /** Failed tries so far */
    var attempts: Int = 0

    /** The upload in progress, null between tries */
    var job: Job? = null
}
