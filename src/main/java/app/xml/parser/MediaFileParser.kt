package app.xml.parser

import com.ad.core.adFetcher.model.MediaFile
import com.ad.core.utils.common.extension.toBooleanPermissive
import com.obleno.obfuscated.xml.XmlEventType
import parsing.ParseContext
import parsing.XmlEventHandler

internal class MediaFileParser : XmlEventHandler {
    var startColumn: Int? = null
    val value = MediaFile()
    var valid = true

    override fun parse(vastParser: ParseContext, vastParserEvent: XmlEventType, route: String) {
        val parser = vastParser.xmlPullParser

        when (vastParserEvent) {
            XmlEventType.START_TAG -> {
                startColumn = parser.columnNumber
                value.apply {
                    delivery = parser.getAttributeValue(null, "delivery") ?: ""
                    type = parser.getAttributeValue(null, "type") ?: ""
                    width = parser.getAttributeValue(null, "width")?.toIntOrNull()
                    height = parser.getAttributeValue(null, "height")?.toIntOrNull()
                    codec = parser.getAttributeValue(null, "codec")
                    id = parser.getAttributeValue(null, "id")
                    bitrate = parser.getAttributeValue(null, "bitrate")?.toIntOrNull()
                    minBitrate = parser.getAttributeValue(null, "minBitrate")?.toIntOrNull()
                    maxBitrate = parser.getAttributeValue(null, "maxBitrate")?.toIntOrNull()
                    scalable = parser.getAttributeValue(null, "scalable")?.toBooleanPermissive()
                    maintainAspectRatio = parser.getAttributeValue(null, "maintainAspectRatio")?.toBooleanPermissive()
                    apiFramework = parser.getAttributeValue(null, "apiFramework")
                    fileSize = parser.getAttributeValue(null, "fileSize")?.toIntOrNull()
                    mediaType = parser.getAttributeValue(null, "mediaType")
                }
            }
            XmlEventType.TEXT -> value.value = parser.text.trim()
            XmlEventType.END_TAG -> {
                if (parser.name == "MediaFile") {
                    // InLine media files need their URL, delivery and type
                    if (route.contains("InLine") && !vastParser.complete &&
                        (value.value.isEmpty() || value.delivery.isEmpty() || value.type.isEmpty())
                    ) {
                        valid = false
                    }
                    value.xmlString = startColumn?.let { start ->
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
