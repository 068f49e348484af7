package app.xml.parser

import com.ad.core.adFetcher.model.ClickThrough
import com.ad.core.adFetcher.model.ClickTracking
import com.ad.core.adFetcher.model.Creative
import com.ad.core.adFetcher.model.CreativeExtension
import com.ad.core.adFetcher.model.Linear
import com.ad.core.adFetcher.model.NonLinearAds
import com.ad.core.adFetcher.model.Tracking
import com.ad.core.adFetcher.model.UniversalAdId
import com.ad.core.adFetcher.model.VideoClicks
import com.ad.core.utils.common.extension.parseToDurationInDouble
import com.obleno.obfuscated.xml.XmlEventType
import parsing.ParseContext
import parsing.XmlEventHandler

/**
 * A VAST <Creative>: its ids, its Linear (duration, media files, tracking, clicks, parameters), its
 * NonLinearAds, its CompanionAds and its extensions. The creative is [complete] when it has something to
 * play or show: a linear with a media file, a non-linear ad or a companion.
 */
internal class CreativeParser : XmlEventHandler {
    var startColumn: Int? = null
    val value = Creative()
    var valid = true

    val complete: Boolean
        get() = value.linear?.mediaFiles?.mediaFileList?.isNotEmpty() == true ||
            value.nonLinearAds?.nonLinearList?.isNotEmpty() == true ||
            value.companionAds?.companionList?.isNotEmpty() == true

    private var linearStartColumn: Int? = null
    private var nonLinearAdsStartColumn: Int? = null

    override fun parse(vastParser: ParseContext, vastParserEvent: XmlEventType, route: String) {
        val parser = vastParser.xmlPullParser
        val childRoute = ParseContext.RouteUtil.child(route, "Creative")
        when (vastParserEvent) {
            XmlEventType.START_TAG -> {
                startColumn = parser.columnNumber
                value.creativeId = parser.getAttributeValue(null, "id")
                value.adId = parser.getAttributeValue(null, "adId") ?: parser.getAttributeValue(null, "AdID")
                value.sequence = parser.getAttributeValue(null, "sequence")?.toIntOrNull()
                value.apiFramework = parser.getAttributeValue(null, "apiFramework")
            }
            XmlEventType.START_DOCUMENT -> {
                val linear = value.linear
                val nonLinearAds = value.nonLinearAds
                when (parser.name) {
                    "UniversalAdId" -> {
                        val registry = parser.getAttributeValue(null, "idRegistry") ?: UniversalAdId.ID_REGISTRY_UNKNOWN
                        val start = parser.columnNumber
                        val id = vastParser.readText() ?: UniversalAdId.UNIVERSAL_AD_ID_UNKNOWN
                        value.universalAdId = UniversalAdId(id, registry, vastParser.elementXml(start, parser.columnNumber))
                    }
                    "CreativeExtension" -> {
                        val attributes = mutableMapOf<String, String>()
                        for (i in 0 until parser.attributeCount) {
                            attributes[parser.getAttributeName(i)] = parser.getAttributeValue(i)
                        }
                        val extension = CreativeExtension(type = parser.getAttributeValue(null, "type"), attributes = attributes)
                        val start = parser.columnNumber
                        extension.value = vastParser.readText() ?: ""
                        extension.xmlString = vastParser.elementXml(start, parser.columnNumber)
                        value.creativeExtensions = (value.creativeExtensions ?: ArrayList()).apply { add(extension) }
                    }
                    "Linear" -> {
                        linearStartColumn = parser.columnNumber
                        value.linear = Linear(skipoffset = parser.getAttributeValue(null, "skipoffset"))
                    }
                    "Duration" -> linear?.duration = vastParser.readText()?.parseToDurationInDouble()
                    "MediaFiles" -> {
                        val parsed = vastParser.parseChild(MediaFilesParser::class.java, ParseContext.RouteUtil.child(childRoute, "Linear"))
                        if (parsed.valid) linear?.mediaFiles = parsed.mediaFiles
                    }
                    "AdParameters" -> linear?.adParameters =
                        vastParser.parseElement(AdParametersWrapper::class.java, ParseContext.RouteUtil.child(childRoute, "Linear")).targetObject
                    "ClickThrough" -> if (linear != null) {
                        val id = parser.getAttributeValue(null, "id")
                        val clicks = linear.videoClicks ?: VideoClicks().also { linear.videoClicks = it }
                        clicks.clickThrough = ClickThrough(id, vastParser.readText())
                    }
                    "ClickTracking" -> if (linear != null) {
                        val id = parser.getAttributeValue(null, "id")
                        val clicks = linear.videoClicks ?: VideoClicks().also { linear.videoClicks = it }
                        vastParser.readText()?.let { clicks.clickTrackingList = clicks.clickTrackingList.orEmpty() + ClickTracking(it, id) }
                    }
                    "CustomClick" -> if (linear != null) {
                        val clicks = linear.videoClicks ?: VideoClicks().also { linear.videoClicks = it }
                        val click = vastParser.parseChild(CustomClickParser::class.java, ParseContext.RouteUtil.child(childRoute, "Linear")).customClick
                        clicks.customClicks = clicks.customClicks.orEmpty() + click
                    }
                    "Tracking" -> {
                        val container = if (nonLinearAds != null) "NonLinearAds" else "Linear"
                        val tracking: Tracking = vastParser.parseChild(
                            TrackingParser::class.java,
                            ParseContext.RouteUtil.child(ParseContext.RouteUtil.child(childRoute, container), "TrackingEvents")
                        ).tracking
                        if (nonLinearAds != null) {
                            nonLinearAds.trackingEvents = (nonLinearAds.trackingEvents ?: ArrayList()).apply { add(tracking) }
                        } else if (linear != null) {
                            linear.trackingEvents = linear.trackingEvents.orEmpty() + tracking
                        }
                    }
                    "NonLinearAds" -> {
                        nonLinearAdsStartColumn = parser.columnNumber
                        value.nonLinearAds = NonLinearAds()
                    }
                    "NonLinear" -> if (nonLinearAds != null) {
                        val parsed = vastParser.parseChild(NonLinearParser::class.java, ParseContext.RouteUtil.child(childRoute, "NonLinearAds"))
                        if (parsed.valid) nonLinearAds.nonLinearList.add(parsed.nonLinear)
                    }
                    "CompanionAds" -> {
                        val parsed = vastParser.parseChild(CompanionAdsParser::class.java, childRoute)
                        if (parsed.valid) value.companionAds = parsed.companionAds
                    }
                }
            }
            XmlEventType.END_TAG -> when (parser.name) {
                "Linear" -> value.linear?.xmlString = vastParser.elementXml(linearStartColumn, parser.columnNumber)
                "NonLinearAds" -> value.nonLinearAds?.xmlString = vastParser.elementXml(nonLinearAdsStartColumn, parser.columnNumber)
                "Creative" -> {
                    if (value.linear == null && value.nonLinearAds == null && value.companionAds == null) {
                        valid = false
                    }
                    value.xmlString = vastParser.elementXml(startColumn, parser.columnNumber)
                }
            }
            else -> {}
        }
    }
}
