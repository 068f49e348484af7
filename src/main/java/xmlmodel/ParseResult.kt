package xmlmodel

import app.xml.parser.InLineParser
import app.xml.parser.WrapperParser
import com.ad.core.adFetcher.model.Ad
import com.ad.core.adFetcher.model.VastContainer
import com.ad.core.utils.common.extension.toBooleanPermissive
import com.obleno.obfuscated.xml.XmlEventType
import parsing.ParseContext
import parsing.XmlEventHandler

/**
 * Handler of a VAST (or DAAST) document's root element: its version, its errors and its ads, read into
 * a [VastContainer] ([value]) once the root element ends ([isSuccess]).
 */
class ParseResult : XmlEventHandler {

    var value: VastContainer? = null
    var isSuccess = false

    private var version: String? = null
    private val ads = ArrayList<Ad?>()
    private val errors = ArrayList<String>()
    private var rootName: String? = null
    private var startColumn: Int? = null
    private var currentAd: Ad? = null
    private var adStartColumn: Int? = null

    override fun parse(vastParser: ParseContext, vastParserEvent: XmlEventType, route: String) {
        val parser = vastParser.xmlPullParser

        when (vastParserEvent) {
            XmlEventType.START_TAG -> {
                rootName = parser.name
                startColumn = parser.columnNumber
                version = parser.getAttributeValue(null, "version")
            }
            XmlEventType.START_DOCUMENT -> {
                when (parser.name) {
                    "Ad" -> {
                        adStartColumn = parser.columnNumber
                        currentAd = Ad(
                            id = parser.getAttributeValue(null, "id"),
                            sequence = parser.getAttributeValue(null, "sequence")?.toIntOrNull(),
                            conditionalAd = parser.getAttributeValue(null, "conditionalAd")?.toBooleanPermissive(),
                            adType = parser.getAttributeValue(null, "adType")
                        )
                    }
                    "InLine" -> {
                        val ad = currentAd ?: return
                        val inLineParser = vastParser.parseChild(
                            InLineParser::class.java,
                            ParseContext.RouteUtil.child(route, "Ad")
                        )
                        if (inLineParser.valid) {
                            ad.inLine = inLineParser.inLine
                        }
                    }
                    "Wrapper" -> {
                        val ad = currentAd ?: return
                        ad.wrapper = vastParser.parseChild(WrapperParser::class.java, ParseContext.RouteUtil.child(route, "Ad")).wrapper
                    }
                    "Error" -> {
                        // the document's own errors (sent when it holds no ads), not those of an ad
                        if (currentAd == null) {
                            vastParser.readText()?.let { errors.add(it) }
                        }
                    }
                }
            }
            XmlEventType.END_TAG -> {
                when (parser.name) {
                    "Ad" -> {
                        val ad = currentAd ?: return
                        ad.xmlString = cut(vastParser, adStartColumn, parser.columnNumber)
                        if (ad.inLine != null || ad.wrapper != null) {
                            ads.add(ad)
                        }
                        currentAd = null
                    }
                    rootName -> {
                        value = VastContainer(
                            ads = ads,
                            version = version,
                            errorList = errors,
                            xmlString = cut(vastParser, startColumn, parser.columnNumber)
                        )
                        isSuccess = true
                    }
                }
            }
            else -> {}
        }
    }

    /** The XML of the element that starts before [startColumn] and ends before [endColumn]. */
    private fun cut(vastParser: ParseContext, startColumn: Int?, endColumn: Int): String? {
        val start = startColumn ?: return null
        val xml = vastParser.initialXmlString
        return try {
            val tagStart = xml.substring(0, start - 1).lastIndexOf('<')
            xml.substring(tagStart, endColumn - 1)
        } catch (e: IndexOutOfBoundsException) {
            null
        }
    }
}
