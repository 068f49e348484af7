package com.renvolia.framework.download.android

import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

/**
 * Fetches a download's file over HTTP into its destination, telling progress in percent as it goes.
 * [state] is the Android side's download state that the app hands over.
 */
class DownloadProviderAndroid(val state: AndroidDownloadState? = null) {

    /**
     * Downloads [url] into [destination]. Returns true when the file is complete, false when [isCancelled]
     * stopped it; throws on a network or storage error.
     */
    @Throws(IOException::class)
    fun download(url: String, destination: File, isCancelled: () -> Boolean, onProgress: (Float) -> Unit): Boolean {
        val partial = File(destination.path + ".part")
        var connection = URL(url).openConnection() as HttpURLConnection
        var redirects = 0
        while (connection.responseCode in 300..399 && redirects++ < MAX_REDIRECTS) {
            val location = connection.getHeaderField("Location") ?: break
            connection.disconnect()
            connection = URL(connection.url, location).openConnection() as HttpURLConnection
        }
        try {
            if (connection.responseCode !in 200..299) {
                throw IOException("HTTP ${connection.responseCode} for $url")
            }
            val total = connection.contentLengthLong
            var done = 0L
            connection.inputStream.use { input ->
                partial.outputStream().use { output ->
                    val buffer = ByteArray(BUFFER_SIZE)
                    while (true) {
                        if (isCancelled()) {
                            partial.delete()
                            return false
                        }
                        val read = input.read(buffer)
                        if (read < 0) break
                        output.write(buffer, 0, read)
                        done += read
                        if (total > 0) onProgress(done * 100f / total)
                    }
                }
            }
            if (destination.exists()) destination.delete()
            if (!partial.renameTo(destination)) throw IOException("Cannot move download to $destination")
            onProgress(100f)
            return true
        } finally {
            connection.disconnect()
        }
    }

    private companion object {
        const val BUFFER_SIZE = 16 * 1024
        const val MAX_REDIRECTS = 5
    }
}
