/*
 * Populates a CustomClick model from XML pull events. The id attribute and the current column are
 * taken on the opening event, and the trimmed text is stored as value. The CustomClick closing
 * event recovers the element's original markup from the context's source string using the saved
 * column.
 */
package app.xml.parser

import com.ad.core.adFetcher.model.CustomClick
import com.obleno.obfuscated.xml.XmlEventType
import parsing.ParseContext
import parsing.XmlEventHandler

class CustomClickParser : XmlEventHandler {

    val customClick = CustomClick()
    var startColumn : Int? = null

    override fun parse(vastParser: ParseContext, vastParserEvent: XmlEventType, route: String) {

        val parser = vastParser.xmlPullParser

        when (vastParserEvent.ordinal) {
            // start tag
            0 -> {
                startColumn = parser.columnNumber
                customClick.apply {
                    id = parser.getAttributeValue(null, "id")
                }
            }
            // text
            2 -> customClick.value = parser.text.trim()
            // end tag
            3 -> {
                // A closing event with any other name leaves the model unchanged.
                if(parser.name == ("CustomClick")) {
                    // cut the element's raw XML out of the source by its start and end columns
                    val start = startColumn
                    val end = parser.columnNumber
                    val initialXmlString = vastParser.initialXmlString
                    var tagXml: String? = null
                    if (start != null) {
                        try {
                            val textBeforeStart = initialXmlString.substring(0, start - 1)
                            val tagOpenIndex = textBeforeStart.lastIndexOf('<')
                            // A start of 1 or less, no '<' before it (index -1), or an end before
                            // the tag start makes substring throw; this is swallowed and leaves
                            // xmlString null.
                            tagXml = initialXmlString.substring(tagOpenIndex, end - 1)
                        } catch (e: IndexOutOfBoundsException) {
                        }
                    }
                    customClick.xmlString = tagXml
                }
            }
            else -> {}
        }
    }
}
