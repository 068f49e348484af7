package app.xml.parser

import com.ad.core.adFetcher.model.Wrapper
import com.ad.core.utils.common.extension.toBooleanPermissive
import com.obleno.obfuscated.xml.XmlEventType
import parsing.ParseContext
import parsing.XmlEventHandler

/**
 * A VAST <Wrapper>: where the next document is (VASTAdTagURI), whether to follow it further, and the
 * wrapper's own impressions, errors, creatives (their tracking), extensions and verifications.
 */
internal class WrapperParser : XmlEventHandler {
    var startColumn: Int? = null
    val wrapper = Wrapper()
    private var creativesDepth = 0

    override fun parse(vastParser: ParseContext, vastParserEvent: XmlEventType, route: String) {
        val parser = vastParser.xmlPullParser
        val childRoute = ParseContext.RouteUtil.child(route, "Wrapper")
        when (vastParserEvent) {
            XmlEventType.START_TAG -> {
                startColumn = parser.columnNumber
                parser.getAttributeValue(null, "followAdditionalWrappers")?.let { wrapper.followAdditionalWrappers = it.toBooleanPermissive() }
                parser.getAttributeValue(null, "allowMultipleAds")?.let { wrapper.allowMultipleAds = it.toBooleanPermissive() }
                parser.getAttributeValue(null, "fallbackOnNoAd")?.let { wrapper.fallbackOnNoAd = it.toBooleanPermissive() }
            }
            XmlEventType.START_DOCUMENT -> when (parser.name) {
                "VASTAdTagURI" -> wrapper.vastAdTagURI = vastParser.readText()
                "AdSystem" -> wrapper.adSystem = vastParser.parseChild(AdSystemParser::class.java, childRoute).value
                "Error" -> vastParser.readText()?.let { wrapper.errors = wrapper.errors.orEmpty() + it }
                "Impression" -> {
                    val parsed = vastParser.parseChild(ImpressionParser::class.java, childRoute)
                    if (parsed.valid && parsed.impression.value.isNotEmpty()) wrapper.impressions.add(parsed.impression)
                }
                "Extension" -> vastParser.parseChild(ExtensionParser::class.java, ParseContext.RouteUtil.child(childRoute, "Extensions")).value
                    .let { wrapper.extensions = wrapper.extensions.orEmpty() + it }
                "Verification" -> vastParser.parseChild(VerificationParser::class.java, ParseContext.RouteUtil.child(childRoute, "AdVerifications")).value
                    .let { wrapper.adVerifications = wrapper.adVerifications.orEmpty() + it }
                "Creatives" -> creativesDepth++
                "Creative" -> if (creativesDepth == 1) {
                    val parsed = vastParser.parseChild(CreativeParser::class.java, ParseContext.RouteUtil.child(childRoute, "Creatives"))
                    if (parsed.valid) wrapper.creatives.add(parsed.value)
                }
            }
            XmlEventType.END_TAG -> when (parser.name) {
                "Creatives" -> creativesDepth--
                "Wrapper" -> wrapper.xmlString = vastParser.elementXml(startColumn, parser.columnNumber)
            }
            else -> {}
        }
    }
}
