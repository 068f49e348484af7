package app.xml.parser

import com.ad.core.adFetcher.model.ClickTracking
import com.obleno.obfuscated.xml.XmlEventType
import parsing.ParseContext
import parsing.XmlEventHandler

/** Reads a NonLinearClickTracking element (an id and the URL to call on a click) into [targetObject]. */
class NonLinearClickTrackingWrapper : XmlEventHandler {
    var startColumn: Int? = null
    var targetObject: ClickTracking? = ClickTracking()

    override fun parse(vastParser: ParseContext, vastParserEvent: XmlEventType, route: String) {
        val parser = vastParser.xmlPullParser
        val clickTracking = targetObject ?: return

        when (vastParserEvent) {
            XmlEventType.START_TAG -> {
                startColumn = parser.columnNumber
                clickTracking.id = parser.getAttributeValue(null, "id")
            }
            XmlEventType.TEXT -> clickTracking.value = parser.text.trim()
            XmlEventType.END_TAG -> {
                if (parser.name == "NonLinearClickTracking") {
                    if (clickTracking.value.isNullOrEmpty()) {
                        targetObject = null
                        return
                    }
                    clickTracking.xmlString = startColumn?.let { start ->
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
