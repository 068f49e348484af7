package app.xml.parser

import com.ad.core.adFetcher.model.AdParameters
import com.ad.core.utils.common.extension.toBooleanPermissive
import com.obleno.obfuscated.xml.XmlEventType
import parsing.ParseContext
import parsing.XmlEventHandler

/** A VAST <AdParameters>: the data handed to an interactive creative, and whether it is XML-encoded. */
class AdParametersWrapper : XmlEventHandler {
    var startColumn: Int? = null
    var targetObject: AdParameters? = AdParameters()

    override fun parse(vastParser: ParseContext, vastParserEvent: XmlEventType, route: String) {
        val parser = vastParser.xmlPullParser
        val parameters = targetObject ?: return
        when (vastParserEvent) {
            XmlEventType.START_TAG -> {
                startColumn = parser.columnNumber
                parameters.xmlEncoded = parser.getAttributeValue(null, "xmlEncoded")?.toBooleanPermissive()
            }
            XmlEventType.TEXT -> parameters.value = (parameters.value ?: "") + parser.text.trim()
            XmlEventType.END_TAG -> if (parser.name == "AdParameters") {
                parameters.xmlString = vastParser.elementXml(startColumn, parser.columnNumber)
            }
            else -> {}
        }
    }
}
