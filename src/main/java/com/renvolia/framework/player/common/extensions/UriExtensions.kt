package com.renvolia.framework.player.common.extensions

import android.content.ContentResolver
import com.renvolia.framework.player.MediaService
import stream.UriStreamBearer

// Whether a stream's media is a content:// or a file:// address (local media).

fun UriStreamBearer.isContentUri(): Boolean = getMediaUri()?.scheme == ContentResolver.SCHEME_CONTENT

fun UriStreamBearer.isFileUri(): Boolean = getMediaUri()?.scheme == ContentResolver.SCHEME_FILE

val MediaService.OnDemandSource.FileStream.isContentUri: Boolean
    get() = mediaUri?.scheme == ContentResolver.SCHEME_CONTENT
