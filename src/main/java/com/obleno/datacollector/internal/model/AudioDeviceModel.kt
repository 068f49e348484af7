package com.obleno.datacollector.internal.model

/** An audio input or output device: its name, its type (the platform's type number) and its address, if known. */
data class AudioDeviceModel(
    val name: String,
    val type: String,
    val address: String?
)
