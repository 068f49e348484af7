package com.renvolia.framework.player.exo.common

import android.net.Uri
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.upstream.BaseDataSource
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.HttpDataSource
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException
import java.io.InputStream

/**
 * Makes the data sources that load a stream over HTTP with the player's [client] (so its interceptors add
 * what the stream's requests need), sending the [userAgent] and the [requestHeaders].
 */
class HttpDataSourceFactory(
    private val client: OkHttpClient,
    private val userAgent: String?,
    private val requestHeaders: Map<String, String>
) : DataSource.Factory {

    override fun createDataSource(): DataSource = OkHttpSource()

    private inner class OkHttpSource : BaseDataSource(true) {
        private var response: Response? = null
        private var stream: InputStream? = null
        private var uri: Uri? = null
        private var bytesRemaining: Long = C.LENGTH_UNSET.toLong()

        override fun open(dataSpec: DataSpec): Long {
            uri = dataSpec.uri
            transferInitializing(dataSpec)
            val builder = Request.Builder().url(dataSpec.uri.toString())
            requestHeaders.forEach { (name, value) -> builder.header(name, value) }
            dataSpec.httpRequestHeaders.forEach { (name, value) -> builder.header(name, value) }
            userAgent?.let { builder.header("User-Agent", it) }
            if (dataSpec.position != 0L || dataSpec.length != C.LENGTH_UNSET.toLong()) {
                val end = if (dataSpec.length == C.LENGTH_UNSET.toLong()) "" else (dataSpec.position + dataSpec.length - 1).toString()
                builder.header("Range", "bytes=${dataSpec.position}-$end")
            }
            val call = client.newCall(builder.build())
            val result = try {
                call.execute()
            } catch (e: IOException) {
                throw HttpDataSource.HttpDataSourceException.createForIOException(e, dataSpec, HttpDataSource.HttpDataSourceException.TYPE_OPEN)
            }
            response = result
            if (!result.isSuccessful) {
                val body = result.body?.bytes() ?: ByteArray(0)
                val code = result.code
                val message = result.message
                val headers = result.headers.toMultimap()
                closeResponse()
                throw HttpDataSource.InvalidResponseCodeException(code, message, null, headers, dataSpec, body)
            }
            val body = result.body ?: throw HttpDataSource.HttpDataSourceException(
                dataSpec, PlaybackException.ERROR_CODE_IO_UNSPECIFIED, HttpDataSource.HttpDataSourceException.TYPE_OPEN
            )
            stream = body.byteStream()
            // a ranged answer starts at the asked position; a full one is skipped up to it
            if (result.code == 200 && dataSpec.position > 0) {
                stream?.skip(dataSpec.position)
            }
            bytesRemaining = if (dataSpec.length != C.LENGTH_UNSET.toLong()) dataSpec.length else {
                val length = body.contentLength()
                if (length >= 0) length - (if (result.code == 200) dataSpec.position else 0L) else C.LENGTH_UNSET.toLong()
            }
            transferStarted(dataSpec)
            return bytesRemaining
        }

        override fun read(buffer: ByteArray, offset: Int, length: Int): Int {
            if (length == 0) return 0
            if (bytesRemaining == 0L) return C.RESULT_END_OF_INPUT
            val toRead = if (bytesRemaining == C.LENGTH_UNSET.toLong()) length else minOf(length.toLong(), bytesRemaining).toInt()
            val read = stream?.read(buffer, offset, toRead) ?: -1
            if (read == -1) return C.RESULT_END_OF_INPUT
            if (bytesRemaining != C.LENGTH_UNSET.toLong()) bytesRemaining -= read
            bytesTransferred(read)
            return read
        }

        override fun getUri(): Uri? = uri

        override fun getResponseHeaders(): Map<String, List<String>> = response?.headers?.toMultimap() ?: emptyMap()

        override fun close() {
            if (response != null) {
                closeResponse()
                transferEnded()
            }
            uri = null
        }

        private fun closeResponse() {
            response?.close()
            response = null
            stream = null
        }
    }
}
