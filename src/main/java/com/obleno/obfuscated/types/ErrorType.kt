package com.obleno.obfuscated.types

/** The kind of an ad error reported to the OM SDK: the name the measurement script expects. */
enum class ErrorType(private val value: String) {
    GENERIC("generic"),
    VIDEO("video");

    override fun toString(): String = value
}
