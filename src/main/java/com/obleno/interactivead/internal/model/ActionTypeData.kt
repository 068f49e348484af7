package com.obleno.interactivead.internal.model

/** What an interactive ad's action does ([type], e.g. "downloadImage") and its settings. */
data class ActionTypeData(
    val type: String,
    val params: Any?
)
