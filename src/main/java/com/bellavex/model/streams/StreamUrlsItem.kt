/*
 * Models stream URLs per platform; Gson maps high_quality and low_quality onto the nested item,
 * and only the android entry is read.
 */
package com.bellavex.model.streams

import com.google.gson.annotations.SerializedName as FieldName

import java.io.Serializable

data class StreamUrlsItem(
    private var android: PlatformStreamUrlsItem? = null
) : Serializable {

    private var ios: PlatformStreamUrlsItem? = null

    /**
     * Null when android or its URL is null.
     */
    val hqUrl: String?
        get() = android?.highQuality

    val lqUrl: String?
        get() = android?.lowQuality

    data class PlatformStreamUrlsItem(
        @FieldName("high_quality")
        var highQuality: String?,
        @FieldName("low_quality")
        var lowQuality: String?
    ) : Serializable

}
