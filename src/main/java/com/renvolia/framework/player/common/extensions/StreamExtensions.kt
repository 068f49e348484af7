/*
 * Checks a MediaItem's artwork URI scheme, and holds lazily built lists of HLS and DASH MIME type
 * strings.
 */
package com.renvolia.framework.player.common.extensions

import app.media2.MediaItem

/**
 * Returns false when artworkUri is null; otherwise it compares a plain string prefix.
 */
fun MediaItem.isContentUri(): Boolean =
    artworkUri?.toString()?.startsWith("content") ?: false

fun MediaItem.isFileUri(): Boolean =
    artworkUri?.toString()?.startsWith("file") ?: false

val hlsMimeTypes by lazy {
    arrayListOf(
        "application/vnd.apple.mpegurl",
        "audio/mpegurl",
        "application/mpegurl",
        "application/x-mpegurl",
        "audio/mpegurl",
        "audio/x-mpegurl"
    )
}

val dashMimeTypes by lazy {
    arrayListOf(
        "application/dash+xml"
    )
}
