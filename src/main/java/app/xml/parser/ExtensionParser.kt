package app.xml.parser

import com.ad.core.adFetcher.model.VastExtension
import com.obleno.obfuscated.xml.XmlEventType
import parsing.ParseContext
import parsing.XmlEventHandler

/**
 * A VAST <Extension>: its type, its text, and the ad verifications that VAST 3 ads carry in an
 * extension (AdVerifications/Verification).
 */
internal class ExtensionParser : XmlEventHandler {
    var startColumn: Int? = null
    val value = VastExtension()
    private val text = StringBuilder()

    override fun parse(vastParser: ParseContext, vastParserEvent: XmlEventType, route: String) {
        val parser = vastParser.xmlPullParser
        when (vastParserEvent) {
            XmlEventType.START_TAG -> {
                startColumn = parser.columnNumber
                value.type = parser.getAttributeValue(null, "type")
            }
            XmlEventType.START_DOCUMENT -> if (parser.name == "Verification") {
                val verificationRoute = ParseContext.RouteUtil.child(ParseContext.RouteUtil.child(route, "Extension"), "AdVerifications")
                val verification = vastParser.parseChild(VerificationParser::class.java, verificationRoute).value
                value.adVerifications = value.adVerifications.orEmpty() + verification
            }
            XmlEventType.TEXT -> text.append(parser.text)
            XmlEventType.END_TAG -> if (parser.name == "Extension") {
                value.value = text.toString().trim()
                value.xmlString = vastParser.elementXml(startColumn, parser.columnNumber)
            }
        }
    }
}
