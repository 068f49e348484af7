package app.xml.parser

import com.ad.core.adFetcher.model.ViewableImpression
import com.obleno.obfuscated.xml.XmlEventType
import parsing.ParseContext
import parsing.XmlEventHandler

/** A VAST <ViewableImpression>: the addresses to call when the ad was viewable, not viewable or undetermined. */
internal class ViewableImpressionParser : XmlEventHandler {
    var startColumn: Int? = null
    val value = ViewableImpression()

    override fun parse(vastParser: ParseContext, vastParserEvent: XmlEventType, route: String) {
        val parser = vastParser.xmlPullParser
        when (vastParserEvent) {
            XmlEventType.START_TAG -> {
                startColumn = parser.columnNumber
                value.viewableImpressionId = parser.getAttributeValue(null, "id")
            }
            XmlEventType.START_DOCUMENT -> when (parser.name) {
                "Viewable" -> vastParser.readText()?.let { value.viewable = value.viewable + it }
                "NotViewable" -> vastParser.readText()?.let { value.notViewable = value.notViewable + it }
                "ViewUndetermined" -> vastParser.readText()?.let { value.viewUndetermined = value.viewUndetermined + it }
            }
            XmlEventType.END_TAG -> if (parser.name == "ViewableImpression") {
                value.xmlString = vastParser.elementXml(startColumn, parser.columnNumber)
            }
            else -> {}
        }
    }
}
