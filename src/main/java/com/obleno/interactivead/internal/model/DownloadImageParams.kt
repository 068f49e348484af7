package com.obleno.interactivead.internal.model

/** What the "download image" action of an interactive ad fetches, and the title and text of its notification. */
data class DownloadImageParams(
    val imageUrl: String? = null,
    val imageTitle: String? = null,
    val imageDescription: String? = null
)
