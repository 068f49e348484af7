/*
 * Collects one ExecutableResource element: the apiFramework and type attributes from the start
 * tag, the trimmed text, and, at the closing tag, its raw markup cut from the initial XML string
 * between the start and end tag columns.
 */
package app.xml.parser

import com.ad.core.adFetcher.model.ExecutableResource
import com.obleno.obfuscated.xml.XmlEventType
import parsing.ParseContext
import parsing.XmlEventHandler

internal class ExecutableResourceParser : XmlEventHandler {
    /**
     * Null until START_TAG sets it; if it is still null at the end, xmlString is null.
     */
    var startColumn: Int? = null
    val executableResource = ExecutableResource()

    override fun parse(vastParser: ParseContext, vastParserEvent: XmlEventType, route: String) {
        val parser = vastParser.xmlPullParser

        when (vastParserEvent) {
            XmlEventType.START_TAG -> {
                startColumn = parser.columnNumber

                executableResource.apiFramework = parser.getAttributeValue(null, "apiFramework")
                executableResource.type = parser.getAttributeValue(null, "type")
            }
            XmlEventType.TEXT -> {
                // Later TEXT events replace earlier ones, so only the last chunk survives.
                executableResource.value = parser.text.trim()
            }
            XmlEventType.END_TAG -> {
                when (parser.name) {
                    "ExecutableResource" -> {
                        if (startColumn != null) {
                            executableResource.xmlString = try {
                                // A start column of 0 makes the end index negative, and a prefix
                                // without '<' gives index -1. Both throw IndexOutOfBoundsException
                                // and leave xmlString null.
                                vastParser.initialXmlString.substring(0, startColumn!! - 1).run {
                                    val tagStartIndex = lastIndexOf(char = '<')
                                    vastParser.initialXmlString.substring(tagStartIndex, parser.columnNumber - 1)
                                }
                            } catch (exception: IndexOutOfBoundsException) {
                                null
                            }
                        } else {
                            executableResource.xmlString = null
                        }
                    }
                }
            }
            else -> {}
        }
    }
}
