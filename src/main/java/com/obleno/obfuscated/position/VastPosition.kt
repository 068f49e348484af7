package com.obleno.obfuscated.position

/**
 * Where an ad plays relative to the content, as OMSDK's VAST properties name it
 */
enum class VastPosition(private val value: String) {
    PREROLL("preroll"),
    MIDROLL("midroll"),
    POSTROLL("postroll"),
    STANDALONE("standalone");

    override fun toString(): String = value
}
