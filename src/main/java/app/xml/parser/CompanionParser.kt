package app.xml.parser

import com.ad.core.adFetcher.model.ClickTracking
import com.ad.core.adFetcher.model.CompanionVast
import com.obleno.obfuscated.xml.XmlEventType
import parsing.ParseContext
import parsing.XmlEventHandler

/**
 * A VAST <Companion>: a companion banner's size, its resources (static, iframe, HTML), its click-through and
 * tracking. A companion with no resource at all is not valid.
 */
internal class CompanionParser : XmlEventHandler {
    var startColumn: Int? = null
    val value = CompanionVast()
    var valid = true

    override fun parse(vastParser: ParseContext, vastParserEvent: XmlEventType, route: String) {
        val parser = vastParser.xmlPullParser
        val childRoute = ParseContext.RouteUtil.child(route, "Companion")
        when (vastParserEvent) {
            XmlEventType.START_TAG -> {
                startColumn = parser.columnNumber
                fun number(name: String) = parser.getAttributeValue(null, name)?.toDoubleOrNull()
                value.id = parser.getAttributeValue(null, "id")
                value.width = number("width")
                value.height = number("height")
                value.assetWidth = number("assetWidth")
                value.assetHeight = number("assetHeight")
                value.expandedWidth = number("expandedWidth")
                value.expandedHeight = number("expandedHeight")
                value.apiFramework = parser.getAttributeValue(null, "apiFramework")
                value.adSlotId = parser.getAttributeValue(null, "adSlotId") ?: parser.getAttributeValue(null, "adSlotID")
                value.pxRatio = number("pxratio")
                value.renderingMode = parser.getAttributeValue(null, "renderingMode")
            }
            XmlEventType.START_DOCUMENT -> when (parser.name) {
                "StaticResource" -> vastParser.parseElement(StaticResourceWrapper::class.java, childRoute).targetObject?.let {
                    value.staticResources = (value.staticResources ?: ArrayList()).apply { add(it) }
                }
                "IFrameResource" -> vastParser.readText()?.let {
                    value.iFrameResources = (value.iFrameResources ?: ArrayList()).apply { add(it) }
                }
                "HTMLResource" -> vastParser.readText()?.let {
                    value.htmlResources = (value.htmlResources ?: ArrayList()).apply { add(it) }
                }
                "AdParameters" -> value.adParameters = vastParser.parseElement(AdParametersWrapper::class.java, childRoute).targetObject
                "AltText" -> value.altText = vastParser.readText()
                "CompanionClickThrough" -> value.companionClickThrough = vastParser.readText()
                "CompanionClickTracking" -> {
                    val id = parser.getAttributeValue(null, "id")
                    vastParser.readText()?.let {
                        value.companionClickTrackingList = (value.companionClickTrackingList ?: ArrayList()).apply { add(ClickTracking(it, id)) }
                    }
                }
                "Tracking" -> {
                    val tracking = vastParser.parseChild(TrackingParser::class.java, ParseContext.RouteUtil.child(childRoute, "TrackingEvents")).tracking
                    value.trackingEvents = (value.trackingEvents ?: ArrayList()).apply { add(tracking) }
                }
            }
            XmlEventType.END_TAG -> if (parser.name == "Companion") {
                if (value.staticResources.isNullOrEmpty() && value.iFrameResources.isNullOrEmpty() && value.htmlResources.isNullOrEmpty()) {
                    valid = false
                }
                value.xmlString = vastParser.elementXml(startColumn, parser.columnNumber)
            }
            else -> {}
        }
    }
}
