package app.xml.parser

import com.ad.core.adFetcher.model.JavaScriptResource
import com.ad.core.adFetcher.model.Verification
import com.ad.core.utils.common.extension.toBooleanPermissive
import com.obleno.obfuscated.xml.XmlEventType
import parsing.ParseContext
import parsing.XmlEventHandler

/** A VAST <Verification>: a measurement vendor's scripts, tracking events and parameters. */
internal class VerificationParser : XmlEventHandler {
    var startColumn: Int? = null
    val value = Verification()

    override fun parse(vastParser: ParseContext, vastParserEvent: XmlEventType, route: String) {
        val parser = vastParser.xmlPullParser
        val childRoute = ParseContext.RouteUtil.child(route, "Verification")
        when (vastParserEvent) {
            XmlEventType.START_TAG -> {
                startColumn = parser.columnNumber
                value.vendor = parser.getAttributeValue(null, "vendor")
            }
            XmlEventType.START_DOCUMENT -> when (parser.name) {
                "JavaScriptResource" -> {
                    val script = JavaScriptResource(
                        apiFramework = parser.getAttributeValue(null, "apiFramework"),
                        browserOptional = parser.getAttributeValue(null, "browserOptional")?.toBooleanPermissive()
                    )
                    val start = parser.columnNumber
                    script.value = vastParser.readText() ?: ""
                    script.xmlString = vastParser.elementXml(start, parser.columnNumber)
                    value.javaScriptResources = value.javaScriptResources.orEmpty() + script
                }
                "ExecutableResource" -> {
                    val resource = vastParser.parseChild(ExecutableResourceParser::class.java, childRoute).executableResource
                    value.executableResources = value.executableResources.orEmpty() + resource
                }
                "Tracking" -> {
                    val trackingRoute = ParseContext.RouteUtil.child(childRoute, "TrackingEvents")
                    val tracking = vastParser.parseChild(TrackingVerificationParser::class.java, trackingRoute).tracking
                    value.trackingEvents = value.trackingEvents.orEmpty() + tracking
                }
                "VerificationParameters" -> value.verificationParameters = vastParser.readText()
            }
            XmlEventType.END_TAG -> if (parser.name == "Verification") {
                value.xmlString = vastParser.elementXml(startColumn, parser.columnNumber)
            }
            else -> {}
        }
    }
}
