package com.obleno.obfuscated.types

/** The kind of creative a measured ad session plays. */
enum class AdMediaType {
    AUDIO,
    VIDEO
}
