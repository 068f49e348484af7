/*
 * Fills one ClosedCaptionFile model from pull events routed here by the ParseContext. The opening
 * event supplies the type and language attributes and the column, and the trimmed text becomes the
 * value. On the ClosedCaptionFile closing event, the element's markup is sliced from the context's
 * original XML string. The column saved on the first call is what the last call needs, so the
 * events must arrive in document order.
 */
package app.xml.parser

import com.ad.core.adFetcher.model.ClosedCaptionFile
import com.obleno.obfuscated.xml.XmlEventType
import parsing.ParseContext
import parsing.XmlEventHandler

class ClosedCaptionFileParser : XmlEventHandler {

    val closedCaptionFile = ClosedCaptionFile()
    var startColumn : Int? = null

    override fun parse(vastParser: ParseContext, vastParserEvent: XmlEventType, route: String) {

        val parser = vastParser.xmlPullParser

        when (vastParserEvent.ordinal) {
            // start tag
            0 -> {
                startColumn = parser.columnNumber
                closedCaptionFile.apply {
                    // getAttributeValue with a null namespace yields null for an absent attribute,
                    // so a missing type or language stays null.
                    type = parser.getAttributeValue(null, "type")
                    language = parser.getAttributeValue(null, "language")
                }
            }
            // text
            2 -> closedCaptionFile.value = parser.text.trim()
            // end tag
            3 -> {
                if (parser.name == "ClosedCaptionFile") {
                    // cut the element's raw XML out of the source by its start and end columns
                    val start = startColumn
                    val end = parser.columnNumber
                    val initialXmlString = vastParser.initialXmlString
                    var tagXml: String? = null
                    if (start != null) {
                        try {
                            val textBeforeStart = initialXmlString.substring(0, start - 1)
                            val tagOpenIndex = textBeforeStart.lastIndexOf('<')
                            tagXml = initialXmlString.substring(tagOpenIndex, end - 1)
                        } catch (e: IndexOutOfBoundsException) {
                        }
                    }
                    closedCaptionFile.xmlString = tagXml
                }
            }
            else -> {}
        }
    }
}
