/*
 * Rebuilds the Uri query, moving the named parameter to the end with the new value.
 */
package com.renvolia.framework.utils.extensions

import android.net.Uri

fun Uri.replaceQueryParameter(name: String, value: String): Uri =
        buildUpon()
                .apply {
                    clearQuery()
                    // Other names keep only their first value.
                    queryParameterNames.forEach { if (it != name) appendQueryParameter(it, getQueryParameter(it)) }
                }
                .appendQueryParameter(name, value)
                .build()
