package app.xml.parser

import com.ad.core.adFetcher.model.Mezzanine
import com.obleno.obfuscated.xml.XmlEventType
import parsing.ParseContext
import parsing.XmlEventHandler

internal class MezzanineParser : XmlEventHandler {
    var startColumn: Int? = null
    var value: Mezzanine? = Mezzanine()

    override fun parse(vastParser: ParseContext, vastParserEvent: XmlEventType, route: String) {
        val parser = vastParser.xmlPullParser
        val mezzanine = value ?: return

        when (vastParserEvent) {
            XmlEventType.START_TAG -> {
                startColumn = parser.columnNumber
                mezzanine.apply {
                    delivery = parser.getAttributeValue(null, "delivery")
                    type = parser.getAttributeValue(null, "type")
                    width = parser.getAttributeValue(null, "width")?.toIntOrNull()
                    height = parser.getAttributeValue(null, "height")?.toIntOrNull()
                    codec = parser.getAttributeValue(null, "codec")
                    id = parser.getAttributeValue(null, "id")
                    fileSize = parser.getAttributeValue(null, "fileSize")?.toIntOrNull()
                    mediaType = parser.getAttributeValue(null, "mediaType")
                }
            }
            XmlEventType.TEXT -> mezzanine.value = parser.text.trim()
            XmlEventType.END_TAG -> {
                if (parser.name == "Mezzanine") {
                    // a Mezzanine without its URL is of no use
                    if (mezzanine.value.isNullOrEmpty()) {
                        value = null
                        return
                    }
                    mezzanine.xmlString = startColumn?.let { start ->
                        try {
                            val tagStart = vastParser.initialXmlString.substring(0, start - 1).lastIndexOf('<')
                            vastParser.initialXmlString.substring(tagStart, parser.columnNumber - 1)
                        } catch (exception: IndexOutOfBoundsException) {
                            null
                        }
                    }
                }
            }
            else -> {}
        }
    }
}
