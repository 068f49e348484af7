package com.obleno.datacollector.internal.model

/** The audio output: media volume (0..1, -1 when unknown) and whether headphones are plugged in. */
data class OutputModel(
    val volume: Double,
    val headphones: Boolean
)
