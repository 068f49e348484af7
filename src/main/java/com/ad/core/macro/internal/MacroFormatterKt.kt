package com.ad.core.macro.internal

import android.net.Uri
import androidx.annotation.Keep
import com.ad.core.adFetcher.model.Ad
import com.ad.core.macro.BreakPosition
import com.ad.core.macro.MacroContext
import com.ad.core.macro.ServerSide
import com.ad.core.macro.VASTVersion
import com.obleno.common.macro.PlayerCapabilities
import com.obleno.common.macro.PlayerState
import com.obleno.common.macro.VASTErrorCode
import java.net.URLDecoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlin.math.roundToInt

// Replace the macros in a string with their value using a given macro context. If no macro
// context is given, the SDK will use default links macrosL
@Keep
internal fun String.replaceMacros(macroContext: MacroContext?): String {
    // Matches letter-only names in literal brackets or in percent-encoded brackets
    // ("%5BADCOUNT%5D"). Empty brackets "[]" also match and are left as they are.
    val macroRegex = "\\[[a-zA-Z]*\\]|%5B[a-zA-Z]*%5D"
    var workingString = this
    var nextToProcess = 0

    while (true) {
        val regex = Regex(pattern = macroRegex)
        val res = regex.find(workingString, nextToProcess) ?: break

        val macroString = workingString.substring(res.range)
        val macro = try {
            // Decoding maps the encoded form onto the bracketed raw value. If decoding throws, the
            // text is looked up exactly as found.
            MacroPlaceholder.fromRawValue(string = URLDecoder.decode(macroString, "UTF-8"))
        } catch (e: Exception) {
            MacroPlaceholder.fromRawValue(string = macroString)
        }

        if (macro != null) {
            // A known macro with no value becomes "-1". A value whose type formatMacroValue does
            // not handle becomes "".
            val valueToReplace = macro.contextGeneratedValue(macroContext)?.formatMacroValue() ?: "-1"

            workingString = workingString.replaceRange(res.range, valueToReplace)
            // Scanning resumes after the inserted value, so a value containing bracketed text is
            // never expanded again. Example: "[ADCOUNT]&x" with count 3 becomes "3&x" and scanning
            // resumes at index 1.
            nextToProcess = res.range.first + valueToReplace.length
        } else {
            // Unknown macros stay in the string untouched, and the search moves past them.
            nextToProcess = res.range.last + 1
        }
    }

    return workingString
}

// Given a date, a double or a string, it will return the string representation of that macro
// value, ready to be used in a tracking link. The value will be encoded in order to be used
// in an url
internal fun Any.formatMacroValue(): String {
    return when (this) {
        is String -> {
            encodeForUrl()
        }
        is Date -> {
            // Always UTC with an explicit "+0000" offset. Locale.US keeps the digits ASCII on any
            // device locale.
            val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US)
            format.timeZone = TimeZone.getTimeZone("GMT+00:00")
            format.format(this).encodeForUrl()
        }
        is Int -> {
            this.toString().encodeForUrl()
        }
        is Double -> {
            // A Double is read as seconds and written as HH:MM:SS.mmm. Example: 3725.5 gives
            // "01:02:05.500".
            val hours = this.toInt() / 3600
            val minutes = this.toInt() / 60 % 60
            val seconds = this.toInt() % 60
            val milliseconds = ((this - this.toInt()) * 1000).roundToInt()
            String.format("%02d:%02d:%02d.%03d", hours, minutes, seconds, milliseconds)
                .encodeForUrl()
        }
        is BreakPosition -> {
            this.rawValue.toString().encodeForUrl()
        }
        is ServerSide -> {
            this.rawValue.toString().encodeForUrl()
        }
        is VASTErrorCode -> {
            this.toInt().toString().encodeForUrl()
        }
        is PlayerCapabilities -> {
            this.rawValue.encodeForUrl()
        }
        is PlayerState -> {
            this.rawValue.encodeForUrl()
        }
        is Ad.AdType -> {
            this.rawValue.encodeForUrl()
        }
        is VASTVersion -> {
            this.rawValue.toString().encodeForUrl()
        }
        is List<*> -> {
            // Each element is encoded on its own, but the joining commas are not. Null elements
            // become empty entries.
            this.joinToString(",") {
                it?.formatMacroValue().orEmpty()
            }
        }
        // we will replace this macro with an empty string
        else -> {
            ""
        }
    }
}

/**
 * If encoding throws, the value is replaced by an empty string.
 */
internal fun String.encodeForUrl(): String {
    val str = try {
        Uri.encode(this)
    } catch (e: Exception) {
        ""
    }
    return str
}
