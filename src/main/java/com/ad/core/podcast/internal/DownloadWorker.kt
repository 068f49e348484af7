/*
 * Runs as a WorkManager coroutine job that copies the HTTP resource named by input key "from" to
 * the file path in "to", doing the blocking work on the IO dispatcher. While it streams, it
 * publishes workDataOf maps through setProgress with the keys total, fileLength and status. Status
 * is "success" at the start and during periodic updates, "cancel" when a stop is seen, and
 * "finish" at the end. A missing input key, a response other than 200, or any exception returns
 * Result.failure.
 */
package com.ad.core.podcast.internal

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.obleno.common.log.LogType
import logging.Logger
import java.io.BufferedInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DownloadWorker(appContext: Context, workerParameters: WorkerParameters): CoroutineWorker(appContext, workerParameters){
    override suspend fun doWork(): Result {

        // Both keys must be present, or the work fails before any network call.
        val uriFrom = inputData.getString("from") ?: return Result.failure()
        val uriTo = inputData.getString("to") ?: return Result.failure()

        // Early exits inside the block use return@withContext, which makes that Result the
        // worker's result.
        return withContext(Dispatchers.IO) {
            val url = URL(uriFrom)
            try {
                val connection = url.openConnection() as HttpURLConnection
                connection.connect()

                // might produce -1 if response doesnt contain content length
                val totalContentSize = connection.contentLength.toLong()
                // Only status 200 is streamed. Any other code, including other 2xx codes, fails
                // before the target file is opened.
                if (connection.responseCode == HttpURLConnection.HTTP_OK) {
                    BufferedInputStream(connection.inputStream).use { input ->
                        FileOutputStream(uriTo, false).use { output ->
                            setProgress(
                                workDataOf(
                                    "total" to 0,
                                    "fileLength" to totalContentSize,
                                    "status" to "success"
                                )
                            )

                            // Each read fills at most this 4096-byte buffer and may return fewer
                            // bytes.
                            val data = ByteArray(4096)
                            // Sets the threshold of 102400 bytes between progress reports.
                            val numberOfBytesBeforeChecking = 1024 * 100
                            var progress: Long = 0
                            var total: Long = 0
                            var count: Int

                            // The loop exits when read returns -1 at the end of the stream, or
                            // after a stop request.
                            do {
                                count = input.read(data, 0, data.size)
                                if (count == -1) break
                                total += count
                                progress += count
                                output.write(data, 0, count)
                                // The stop check runs after each chunk is written, so the "cancel"
                                // report's total includes that chunk.
                                if (isStopped) {
                                    setProgress(
                                        workDataOf(
                                            "total" to total,
                                            "fileLength" to totalContentSize,
                                            "status" to "cancel"
                                        )
                                    )
                                    break
                                }

                                // report progress roughly every 100 KiB
                                if (progress >= numberOfBytesBeforeChecking) {
                                    // Subtracting instead of zeroing carries the overshoot
                                    // forward. For example, if progress reaches 103000, 600
                                    // remains and the next report comes after 101800 more bytes.
                                    progress -= numberOfBytesBeforeChecking
                                    setProgress(
                                        workDataOf(
                                            "total" to total,
                                            "fileLength" to totalContentSize,
                                            "status" to "success"
                                        )
                                    )
                                }

                            } while (true)

                            output.flush()
                        }
                    }
                } else {
                    // This exit returns failure without posting a "finish" report.
                    return@withContext Result.failure() // return early
                }
                // The final report uses the header length as total, so both values are -1 when the
                // server sent no Content-Length.
                setProgress(
                    workDataOf(
                        "total" to totalContentSize,
                        "fileLength" to totalContentSize,
                        "status" to "finish"
                    )
                )
                connection.disconnect()
            } catch (e: IOException) {
                // i/o exception
                Logger.log(LogType.e, "DownloadWorker", "i/o exception downloading podcast " + e)
                // Failures from connect, read, write or opening the target path end here, are
                // logged, and fail the work.
                return@withContext Result.failure()
            } catch (e: Exception) {
                //fail
                Logger.log(LogType.e, "DownloadWorker", "exception downloading podcast " + e)
                // Other errors also fail the work, such as the cast failing when the URL's
                // connection is not an HttpURLConnection.
                return@withContext Result.failure()
            }


            // Reached only after the stream loop ends and the "finish" progress has been posted.
            return@withContext Result.success()
        }
    }
}
