package events

import android.content.Context
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.obleno.mercury.plugin.internal.db.MercuryEvent
import com.obleno.mercury.plugin.internal.db.MercuryEventDatabase
import payload.PayloadMapper
import java.net.HttpURLConnection
import java.net.URL

/**
 * Stores the Mercury events and has them uploaded to [endpoint], [batchSize] at a time: once that many wait, or
 * when asked to [flush]. The upload runs through [workManager] when the network is up.
 */
class EventScheduler(
    private val endpoint: String,
    private val database: MercuryEventDatabase,
    private val workManager: WorkManager?,
    private val batchSize: Int
) {

    fun schedule(events: List<MercuryEvent>) {
        database.insert(events)
        if (database.count() >= batchSize) flush()
    }

    fun flush() {
        if (endpoint.isBlank()) return
        val request = OneTimeWorkRequest.Builder(UploadWorker::class.java)
            .setInputData(Data.Builder().putString(KEY_ENDPOINT, endpoint).putInt(KEY_BATCH_SIZE, batchSize).build())
            .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
            .build()
        workManager?.enqueueUniqueWork(WORK_NAME, ExistingWorkPolicy.KEEP, request)
    }

    /** Uploads the stored events, a batch per request, and drops those the endpoint took. */
    class UploadWorker(context: Context, params: WorkerParameters) : Worker(context, params) {

        override fun doWork(): Result {
            val endpoint = inputData.getString(KEY_ENDPOINT) ?: return Result.failure()
            val batchSize = inputData.getInt(KEY_BATCH_SIZE, 50).coerceAtLeast(1)
            val database = MercuryEventDatabase.getInstance(applicationContext)
            val mapper = PayloadMapper()
            while (true) {
                val batch = database.oldest(batchSize)
                if (batch.isEmpty()) return Result.success()
                if (!post(endpoint, mapper.toJson(batch))) return Result.retry()
                database.delete(batch)
            }
        }

        private fun post(endpoint: String, body: String): Boolean {
            val connection = URL(endpoint).openConnection() as HttpURLConnection
            return try {
                connection.requestMethod = "POST"
                connection.doOutput = true
                connection.connectTimeout = TIMEOUT_MS
                connection.readTimeout = TIMEOUT_MS
                connection.setRequestProperty("Content-Type", "application/json")
                connection.outputStream.use { it.write(body.toByteArray()) }
                connection.responseCode in 200..299
            } catch (e: Exception) {
                false
            } finally {
                connection.disconnect()
            }
        }
    }

    private companion object {
        const val WORK_NAME = "mercury-event-upload"
        const val KEY_ENDPOINT = "endpoint"
        const val KEY_BATCH_SIZE = "batchSize"
        const val TIMEOUT_MS = 15_000
    }
}
