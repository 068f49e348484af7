package com.obleno.interactivead.internal.model

/** Parameters of the action that plays an extra media file as an ad: its url and mime type. */
data class PlayMediaFileParams(val url: String? = null, val mimeType: String? = null)
