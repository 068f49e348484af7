/*
 * Parses time and percent strings into seconds or milliseconds, decodes Base64, pulls the
 * AdVerifications extension block out of XML text, and reads permissive booleans. Most parsers
 * return null instead of throwing on bad input.
 */
package com.ad.core.utils.common.extension

import android.util.Base64
import androidx.annotation.Keep

@Keep
fun String.deleteNewLineAndTrim(): String {
    return this.replace("\n", "").trim()
}

@Keep
fun String?.toTimeInSeconds(): Double? {
    return this?.let {
        // Expects "HH:MM:SS" with an optional ".fraction". Fewer than three parts makes the index
        // access throw, and the catch turns that into null.
        val parts = this.split(":")
        try {
            val hours: Int = parts[0].toInt()
            val minutes: Int = parts[1].toInt()
            val secondParts: List<String> =
                if (parts[2].contains('.')) parts[2].split(".")
                else listOf(parts[2])
            val seconds: Int = secondParts[0].toInt()
            // The fraction is right-padded to three digits, so ".5" counts as 500 ms.
            val microseconds: Int = if (secondParts.size == 2) secondParts[1].padEnd(3, '0').toInt() else 0
            // Each part may be at most 60.
            if (seconds > 60 || minutes > 60 || hours > 60) return null
            // the whole seconds are turned into milliseconds so the fractional part can be added before the division by 1000.0
            return ((((hours * 3600) + (minutes * 60) + seconds.toLong()) * 1000) + microseconds) / 1000.0
        } catch (e: Exception) {
            null
        }
    }
}

@Keep
fun String?.toTimeInSeconds(duration: Double?): Double? {
    // Takes a percentage like "25%" of the given duration. Any text after the first "%" is
    // ignored.
    if (duration == null || this == null || !this.contains("%")) return null
    return try {
        val numericPart = this.substring(0, this.indexOf("%"))
        val value =
            numericPart.toDouble().let { if (it < 0) 0.0 else if (it > 100) 100.0 else it }
        value * duration / 100
    } catch (e: Exception) {
        null
    }
}

@Keep
fun String?.toTimeInMiliSeconds(): Double? {
    return this?.let {
        val parts = this.split(":")
        try {
            val hours: Int = parts[0].toInt()
            val minutes: Int = parts[1].toInt()
            val secondParts: List<String> =
                if (parts[2].contains('.')) parts[2].split(".")
                else listOf(parts[2])
            val seconds: Int = secondParts[0].toInt()
            val microseconds: Int = if (secondParts.size == 2) secondParts[1].padEnd(3, '0').toInt() else 0
            if (seconds > 60 || minutes > 60 || hours > 60) return null
            // Same parsing as toTimeInSeconds, without the final division: "00:00:01.25" gives
            // 1250.0.
            return ((((hours * 3600) + (minutes * 60) + seconds.toLong()) * 1000) + microseconds).toDouble()
        } catch (e: Exception) {
            null
        }
    }
}

@Keep
fun String.checkRegexPattern(pattern: String): Boolean {
    // The whole string must match the pattern. An invalid pattern throws out of this function.
    return Regex(pattern).matches(this)
}

@Keep
fun String.decodeB64(): String? {
    return try {
        // Malformed Base64 throws IllegalArgumentException, which becomes null.
        String(Base64.decode(this, Base64.DEFAULT), Charsets.UTF_8)
    } catch (e: IllegalArgumentException) {
        null
    }
}

@Keep
fun String.decodeB64ToByte(): ByteArray? {
    return try {
        Base64.decode(this, Base64.DEFAULT)
    } catch (e: IllegalArgumentException) {
        null
    }
}

@Keep
fun String.getExtensionStringForAdVerifications(): String? {
    return try {
        // Takes the text from the AdVerifications opening tag through the first closing tag after
        // it, tags included. If the opening tag is missing, indexOf gives -1, substring throws,
        // and the result is null.
        val noCDATAString = this.substring(
            this.indexOf("<Extension type=\"AdVerifications\"", ignoreCase = true),
            this.indexOf(
                "</Extension>",
                this.indexOf("<Extension type=\"AdVerifications\"", ignoreCase = true),
                ignoreCase = true
            ) + "</Extension>".length
        )
        noCDATAString
    } catch (e: Exception) {
        //fail silently
        null
    }
}

@Keep
fun String.parseToDurationInDouble(): Double? {
    // Accepts "H:M:S", where each part may be a decimal. Hours are unbounded, and minutes and
    // seconds must be below 60.
    val parts = this.trim().split(*charArrayOf(':'))
    if (parts.size != 3) return null
    var duration = 0.0
    parts.forEachIndexed { index, part ->
        val parsedPart = part.toDoubleOrNull() ?: return null
        if (parsedPart < 0) return null
        if ((index == 1 || index == 2) && parsedPart >= 60) return null
        // Horner-style build-up: "1:30:15.5" gives (1*60+30)*60+15.5 = 5415.5.
        duration = (duration * 60) + parsedPart
    }
    return duration
}

@Keep
fun String.parseToPercentInDouble(): Double? {
    // Exactly one "%" is allowed, and it must be last. The number is not clamped, so "12.5%" gives
    // 12.5.
    val parts = this.trim().split(*charArrayOf('%'))
    if (parts.size != 2) return null
    if (parts[1] != "") return null
    return parts[0].toDoubleOrNull()
}

@Keep
fun String.toBooleanPermissive(): Boolean {
    val trimmedString = this.trim()
    // Only "true", "yes" and "1" give true, ignoring case and surrounding whitespace. Anything
    // else gives false.
    return trimmedString.equals("true", ignoreCase = true)
            || trimmedString.equals("yes", ignoreCase = true)
            || trimmedString.equals("1", ignoreCase = true)
}
