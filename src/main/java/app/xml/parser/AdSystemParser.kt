package app.xml.parser

import com.ad.core.adFetcher.model.AdSystem
import com.obleno.obfuscated.xml.XmlEventType
import parsing.ParseContext
import parsing.XmlEventHandler

/** A VAST <AdSystem>: the ad server's name and version. */
internal class AdSystemParser : XmlEventHandler {
    var startColumn: Int? = null
    val value = AdSystem()

    override fun parse(vastParser: ParseContext, vastParserEvent: XmlEventType, route: String) {
        val parser = vastParser.xmlPullParser
        when (vastParserEvent) {
            XmlEventType.START_TAG -> {
                startColumn = parser.columnNumber
                value.version = parser.getAttributeValue(null, "version")
            }
            XmlEventType.TEXT -> value.value = parser.text.trim()
            XmlEventType.END_TAG -> if (parser.name == "AdSystem") {
                value.xmlString = vastParser.elementXml(startColumn, parser.columnNumber)
            }
            else -> {}
        }
    }
}
