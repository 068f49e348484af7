package app.xml.parser

import com.ad.core.adFetcher.model.InteractiveCreativeFile
import com.ad.core.utils.common.extension.toBooleanPermissive
import com.obleno.obfuscated.xml.XmlEventType
import parsing.ParseContext
import parsing.XmlEventHandler

/** A VAST <InteractiveCreativeFile>: the address of an interactive creative; none when the address is missing. */
internal class InteractiveCreativeFileParser : XmlEventHandler {
    var startColumn: Int? = null
    var value: InteractiveCreativeFile? = InteractiveCreativeFile()

    override fun parse(vastParser: ParseContext, vastParserEvent: XmlEventType, route: String) {
        val parser = vastParser.xmlPullParser
        val file = value ?: return
        when (vastParserEvent) {
            XmlEventType.START_TAG -> {
                startColumn = parser.columnNumber
                file.type = parser.getAttributeValue(null, "type")
                file.apiFramework = parser.getAttributeValue(null, "apiFramework")
                file.variableDuration = parser.getAttributeValue(null, "variableDuration")?.toBooleanPermissive()
            }
            XmlEventType.TEXT -> file.value = parser.text.trim()
            XmlEventType.END_TAG -> if (parser.name == "InteractiveCreativeFile") {
                if (file.value.isNullOrEmpty()) {
                    value = null
                    return
                }
                file.xmlString = vastParser.elementXml(startColumn, parser.columnNumber)
            }
            else -> {}
        }
    }
}
