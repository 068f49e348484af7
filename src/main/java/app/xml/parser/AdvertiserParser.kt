package app.xml.parser

import com.ad.core.adFetcher.model.Advertiser
import com.obleno.obfuscated.xml.XmlEventType
import parsing.ParseContext
import parsing.XmlEventHandler

/** A VAST <Advertiser>: the advertiser's name and id. */
internal class AdvertiserParser : XmlEventHandler {
    var startColumn: Int? = null
    val value = Advertiser()

    override fun parse(vastParser: ParseContext, vastParserEvent: XmlEventType, route: String) {
        val parser = vastParser.xmlPullParser
        when (vastParserEvent) {
            XmlEventType.START_TAG -> {
                startColumn = parser.columnNumber
                value.advertiserId = parser.getAttributeValue(null, "id")
            }
            XmlEventType.TEXT -> value.value = parser.text.trim()
            XmlEventType.END_TAG -> if (parser.name == "Advertiser") {
                value.xmlString = vastParser.elementXml(startColumn, parser.columnNumber)
            }
            else -> {}
        }
    }
}
