package com.renvolia.framework.utils.androidauto

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File

/** Uris of artwork that the car's media browser can open: a downloaded image file, or a drawable of the app. */
object MediaUris {

    /** A content uri for [file], served by the app's file provider (authority "<package>.fileprovider"). */
    fun getContentUri(context: Context, file: File): Uri =
        FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", file)

    /** The android.resource uri of the drawable [resId]. */
    fun resourceUri(context: Context, resId: Int): Uri {
        val res = context.resources
        return Uri.Builder()
            .scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
            .authority(res.getResourcePackageName(resId))
            .appendPath(res.getResourceTypeName(resId))
            .appendPath(res.getResourceEntryName(resId))
            .build()
    }
}
