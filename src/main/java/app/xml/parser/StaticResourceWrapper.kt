package app.xml.parser

import com.ad.core.adFetcher.model.StaticResource
import com.obleno.obfuscated.xml.XmlEventType
import parsing.ParseContext
import parsing.XmlEventHandler

/** A VAST <StaticResource>: an image (or other file) address and its type; none when the address is missing. */
class StaticResourceWrapper : XmlEventHandler {
    var startColumn: Int? = null
    var targetObject: StaticResource? = StaticResource()

    override fun parse(vastParser: ParseContext, vastParserEvent: XmlEventType, route: String) {
        val parser = vastParser.xmlPullParser
        val resource = targetObject ?: return
        when (vastParserEvent) {
            XmlEventType.START_TAG -> {
                startColumn = parser.columnNumber
                resource.creativeType = parser.getAttributeValue(null, "creativeType")
            }
            XmlEventType.TEXT -> resource.value = parser.text.trim()
            XmlEventType.END_TAG -> if (parser.name == "StaticResource") {
                if (resource.value.isNullOrEmpty()) {
                    targetObject = null
                    return
                }
                resource.xmlString = vastParser.elementXml(startColumn, parser.columnNumber)
            }
            else -> {}
        }
    }
}
