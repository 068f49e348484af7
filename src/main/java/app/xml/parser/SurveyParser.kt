package app.xml.parser

import com.ad.core.adFetcher.model.Survey
import com.obleno.obfuscated.xml.XmlEventType
import parsing.ParseContext
import parsing.XmlEventHandler

/** A VAST <Survey>: the address of a survey and its MIME type. */
internal class SurveyParser : XmlEventHandler {
    var startColumn: Int? = null
    val value = Survey()

    override fun parse(vastParser: ParseContext, vastParserEvent: XmlEventType, route: String) {
        val parser = vastParser.xmlPullParser
        when (vastParserEvent) {
            XmlEventType.START_TAG -> {
                startColumn = parser.columnNumber
                value.type = parser.getAttributeValue(null, "type")
            }
            XmlEventType.TEXT -> value.value = parser.text.trim()
            XmlEventType.END_TAG -> if (parser.name == "Survey") {
                value.xmlString = vastParser.elementXml(startColumn, parser.columnNumber)
            }
            else -> {}
        }
    }
}
