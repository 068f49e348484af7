/*
 * Reads one Pricing element: the model and currency attributes from the start tag, a decimal value
 * from the trimmed text, and, at the closing tag, the raw markup cut from the initial XML string
 * by tag columns.
 */
package app.xml.parser

import com.ad.core.adFetcher.model.Pricing
import com.obleno.obfuscated.xml.XmlEventType
import parsing.ParseContext
import parsing.XmlEventHandler

internal class PricingParser : XmlEventHandler {
    /**
     * Null until START_TAG sets it; a null column makes xmlString null at the end.
     */
    var startColumn: Int? = null
    val pricing = Pricing()

    override fun parse(vastParser: ParseContext, vastParserEvent: XmlEventType, route: String) {
        val parser = vastParser.xmlPullParser

        when (vastParserEvent) {
            XmlEventType.START_TAG -> {
                startColumn = parser.columnNumber
                pricing.model = parser.getAttributeValue(null, "model")
                pricing.currency = parser.getAttributeValue(null, "currency")
            }
            XmlEventType.TEXT -> {
                // toBigDecimalOrNull turns '1.50' into 1.50, and turns anything it cannot parse,
                // such as 'abc' or an empty string, into null rather than throwing.
                pricing.value = parser.text.trim().toBigDecimalOrNull()
            }
            XmlEventType.END_TAG -> {
                when (parser.name) {
                    "Pricing" -> {
                        if (startColumn != null) {
                            pricing.xmlString = try {
                                // The slice starts at the last '<' before the start column, so it
                                // includes the opening tag itself.
                                vastParser.initialXmlString.substring(0, startColumn!! - 1).run {
                                    val tagStartIndex = lastIndexOf(char = '<')
                                    vastParser.initialXmlString.substring(tagStartIndex, parser.columnNumber - 1)
                                }
                            } catch (exception: IndexOutOfBoundsException) {
                                null
                            }
                        } else {
                            pricing.xmlString = null
                        }
                    }
                }
            }
            else -> {}
        }
    }
}
