/*
 * Renders an exception's full stack trace, including causes, into one string by printing it into
 * an in-memory writer.
 */
package com.ad.core.utils.common.extension

import androidx.annotation.Keep
import java.io.PrintWriter
import java.io.StringWriter

@Keep
fun Exception.stackTraceString(): String {
    val stringWriter = StringWriter()
    printStackTrace(PrintWriter(stringWriter))
    return stringWriter.toString()
}
