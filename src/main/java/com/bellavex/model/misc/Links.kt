package com.bellavex.model.misc

import com.google.gson.annotations.SerializedName as FieldName

import java.io.Serializable

class Links : Serializable {

    @FieldName("first")
    var first: String? = null
        get() = field?.replace("http://", "https://")

    @FieldName("last")
    var last: String? = null
        get() = field?.replace("http://", "https://")

    @FieldName("next")
    var next: String? = null
        get() = field?.replace("http://", "https://")

    @FieldName("prev")
    var prev: String? = null
        get() = field?.replace("http://", "https://")

}
