/*
 * Builds an Impression model from XML pull events and marks it invalid under one rule. The opening
 * event saves the id attribute and the column, and a text event stores the trimmed body. The
 * Impression closing event applies the rule first and then slices the element's markup out of the
 * context's source string.
 */
package app.xml.parser

import com.ad.core.adFetcher.model.Impression
import com.obleno.obfuscated.xml.XmlEventType
import parsing.ParseContext
import parsing.XmlEventHandler

class ImpressionParser : XmlEventHandler {

    val impression = Impression()
    var startColumn : Int? = null
    /**
     * Starts true and is only ever cleared, so one failing check marks the impression invalid for
     * good.
     */
    var valid = true

    override fun parse(vastParser: ParseContext, vastParserEvent: XmlEventType, route: String) {

        val parser = vastParser.xmlPullParser

        when (vastParserEvent.ordinal) {
            // start tag
            0 -> {
                startColumn = parser.columnNumber
                impression.apply {
                    impressionId = parser.getAttributeValue(null, "id")
                }
            }
            // text
            2 -> impression.value = parser.text.trim()
            // end tag
            3 -> {
                if(parser.name == "Impression") {
                    // Under any route containing "InLine", an impression whose trimmed text is
                    // empty (for example whitespace only) is invalid; other routes accept it.
                    if (route.contains("InLine") && impression.value.isEmpty()) {
                        valid = false
                    }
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
                    impression.xmlString = tagXml
                }
            }
            else -> {}
        }
    }
}
