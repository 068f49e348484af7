/*
 * Reads bytes from a content URI for ExoPlayer by opening a read-only file descriptor through the
 * content resolver and wrapping it in a stream that also closes that descriptor. open moves the
 * stream to the requested offset and sets the byte budget, read hands out bytes while counting
 * that budget down, and close releases the stream. Calling read before open returns -1, because
 * the budget starts at zero.
 */
package com.renvolia.framework.player.exo.common

import android.content.Context
import android.net.Uri
import android.os.ParcelFileDescriptor
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.TransferListener
import java.io.EOFException
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream

class ContentDataSource(private val context: Context, private val dataSpec: DataSpec) :
    DataSource {

    /**
     * Holds the stream that open created; close sets it back to null.
     */
    var inputStream: InputStream? = null
    /**
     * Number of bytes still allowed to be read, or C.LENGTH_UNSET when the length is unknown.
     */
    private var bytesRemaining: Long = 0
    private var opened: Boolean = false

    /**
     * Returns the URI of the spec given to the constructor, not the one passed to open.
     */
    override fun getUri(): Uri? {
        return dataSpec.uri
    }

    override fun getResponseHeaders(): Map<String, List<String>> {
        return emptyMap()
    }

    override fun addTransferListener(transferListener: TransferListener) {
        // Do nothing
    }

    @Throws(IOException::class)
    override fun open(dataSpec: DataSpec): Long {
        // Reading uses the spec passed to open, including its start position.
        val uri = dataSpec.uri
        val offset = dataSpec.position

        try {
            val parcelFileDescriptor = context.contentResolver.openFileDescriptor(uri, "r")
            @Suppress("NAME_SHADOWING") val fileDescriptor = parcelFileDescriptor?.fileDescriptor

            // Keeps the current stream so the catch below can put it back.
            @Suppress("NAME_SHADOWING") val inputStream = inputStream
            if (parcelFileDescriptor != null && fileDescriptor != null) {
                try {
                    // AutoCloseInputStream closes the parcel descriptor when this stream is
                    // closed.
                    this.inputStream = ParcelFileDescriptor.AutoCloseInputStream(parcelFileDescriptor)
                } catch (e: FileNotFoundException) {
                    e.printStackTrace()
                    this.inputStream = inputStream
                }

            }

            // skip can return fewer bytes than asked. If the offset is 1000 and the content holds
            // 600 bytes, skip returns 600 and an EOFException is thrown.
            if (this.inputStream!!.skip(offset) < offset) {
                throw EOFException()
            }

            val dataLength = dataSpec.length
            // An explicit length from the spec takes priority over the stream's own estimate.
            if (dataLength != C.LENGTH_UNSET.toLong()) {
                bytesRemaining = dataLength
            } else {
                bytesRemaining = this.inputStream!!.available().toLong()
                // available() returning Integer.MAX_VALUE is treated as an unknown length.
                if (bytesRemaining == Integer.MAX_VALUE.toLong()) {
                    bytesRemaining = C.LENGTH_UNSET.toLong()
                }
            }
        } catch (e: IOException) {
            // Every IOException, including the EOFException from the skip, is rethrown wrapped.
            throw IOException(e)
        }

        opened = true
        return bytesRemaining
    }

    @Throws(IOException::class)
    override fun close() {
        try {
            inputStream?.close()
        } catch (e: IOException) {
            throw IOException(e)
        } finally {
            inputStream = null
            if (opened) {
                opened = false
            }
        }
    }

    @Throws(IOException::class)
    override fun read(buffer: ByteArray, offset: Int, readLength: Int): Int {

        @Suppress("NAME_SHADOWING") var readLength = readLength

        // A zero-length request returns 0 before any end-of-data check.
        if (readLength == 0) {
            return 0
        } else if (bytesRemaining == 0L) {
            return -1
        } else {
            // Limits the request to the remaining budget: with 300 bytes left and 4096 asked, only
            // 300 are read.
            if (bytesRemaining != C.LENGTH_UNSET.toLong()) {
                readLength = (if (bytesRemaining > readLength) readLength.toLong() else bytesRemaining)
                    .toInt()
            }

            val bytesRead = try {
                // A null stream yields 0 bytes, not end of input.
                inputStream?.read(buffer, offset, readLength) ?: 0
            } catch (e: IOException) {
                throw IOException(e)
            }

            // -1 with a known budget means the content ended early; with an unknown length it is
            // the normal end.
            if (bytesRead == -1) {
                if (bytesRemaining != C.LENGTH_UNSET.toLong()) {
                    // End of stream reached having not read sufficient data.
                    throw IOException(EOFException())
                }
                return -1
            } else {
                if (bytesRemaining != C.LENGTH_UNSET.toLong()) {
                    bytesRemaining -= bytesRead
                }
            }
            return bytesRead
        }
    }
}
