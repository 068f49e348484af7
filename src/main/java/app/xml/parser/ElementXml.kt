package app.xml.parser

import parsing.ParseContext

/** The raw XML of the element whose start tag stands before [startColumn] and which ends before [endColumn]. */
internal fun ParseContext.elementXml(startColumn: Int?, endColumn: Int): String? {
    val start = startColumn ?: return null
    return try {
        val tagStart = initialXmlString.substring(0, start - 1).lastIndexOf('<')
        initialXmlString.substring(tagStart, endColumn - 1)
    } catch (exception: IndexOutOfBoundsException) {
        null
    }
}
