/*
 * Fills a Tracking model from XML pull events. The opening event reads the event and offset
 * attributes as plain strings and saves the column, and a text event stores the trimmed body. The
 * Tracking closing event slices the element's markup from the context's original string.
 */
package app.xml.parser

import com.ad.core.adFetcher.model.Tracking
import com.obleno.obfuscated.xml.XmlEventType
import parsing.ParseContext
import parsing.XmlEventHandler

class TrackingParser : XmlEventHandler {

    val tracking = Tracking()
    /**
     * Null until the opening event runs; a closing event without it leaves xmlString null.
     */
    var startColumn : Int? = null

    override fun parse(vastParser: ParseContext, vastParserEvent: XmlEventType, route: String) {

        val parser = vastParser.xmlPullParser

        when (vastParserEvent.ordinal) {
            // start tag
            0 -> {
                startColumn = parser.columnNumber
                tracking.apply {
                    this.event = parser.getAttributeValue(null, "event")
                    offset = parser.getAttributeValue(null, "offset")
                }
            }
            // text
            2 -> tracking.value = parser.text.trim()
            // end tag
            3 -> {
                if(parser.name == "Tracking") {
                    // cut the element's raw XML out of the source by its start and end columns
                    val start = startColumn
                    val end = parser.columnNumber
                    val initialXmlString = vastParser.initialXmlString
                    var tagXml: String? = null
                    if (start != null) {
                        try {
                            val textBeforeStart = initialXmlString.substring(0, start - 1)
                            val tagOpenIndex = textBeforeStart.lastIndexOf('<')
                            // The slice runs from the '<' nearest before the saved column up to
                            // index end - 2; any out-of-range bound is caught and yields null.
                            tagXml = initialXmlString.substring(tagOpenIndex, end - 1)
                        } catch (e: IndexOutOfBoundsException) {
                        }
                    }
                    tracking.xmlString = tagXml
                }
            }
            else -> {}
        }
    }
}
