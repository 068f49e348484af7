package com.renvolia.framework.utils.extensions

import android.graphics.Color
import java.security.MessageDigest

/**
 * Shared unsynchronized map whose entries are never removed.
 */
val colorCache = hashMapOf<String, Int>()

fun String.parseColor(): Int {
    // Invalid strings are never cached, so they are parsed again on every call and return
    // Color.BLACK.
    if (colorCache[this] == null) {
        try {
            colorCache[this] = Color.parseColor(this)
        } catch (_: IllegalArgumentException) {
            // ignore invalid colors and return default below
        } catch (_: StringIndexOutOfBoundsException) {
            // ignore invalid colors and return default below
        }
    }
    return colorCache[this] ?: Color.BLACK
}

// MD5 hash of the string as lowercase hex
fun String.md5(): String {
    val md = MessageDigest.getInstance("MD5")
    val digest = md.digest(toByteArray())
    var hashtext = ""
    for (aDigest in digest) {
        // Masking makes bytes unsigned, so -1 gives "ff", not "ffffffff".
        val h = Integer.toHexString(0xFF and aDigest.toInt())
        // Pad single digits (0x0a becomes "0a") so the result is always 32 characters.
        if (h.length == 1) hashtext += "0"
        hashtext += h
    }
    return hashtext
}
