/*
 * Builds Uris for Android Auto media. A resource id becomes an android.resource Uri of the form
 * package/type/entry. A file becomes a content Uri that carries the file's path under the app's
 * album art provider authority.
 */
package com.renvolia.framework.utils.androidauto

import android.content.ContentResolver
import android.content.Context
import android.content.res.Resources
import android.net.Uri
import java.io.File

fun resourceUri(context: Context, resourceId: Int): Uri {
    val resources: Resources = context.resources
    return Uri.Builder()
        .scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
        .authority(resources.getResourcePackageName(resourceId))
        .appendPath(resources.getResourceTypeName(resourceId))
        .appendPath(resources.getResourceEntryName(resourceId))
        .build()
}

fun albumArtUri(context: Context, fileUri: File): Uri =
    Uri.Builder()
        .scheme(ContentResolver.SCHEME_CONTENT)
        .authority("${context.applicationContext.packageName}.androidauto.AlbumArtContentProvider")
        .appendPath(fileUri.path)
        .build()
