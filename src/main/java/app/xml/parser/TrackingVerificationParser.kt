/*
 * Reads one Tracking element: the event attribute from the start tag, its trimmed text as the
 * value, and, at the closing Tracking tag, the raw markup cut from the initial XML string between
 * the start and end tag columns.
 */
package app.xml.parser

import com.ad.core.adFetcher.model.TrackingVerification
import com.obleno.obfuscated.xml.XmlEventType
import parsing.ParseContext
import parsing.XmlEventHandler

internal class TrackingVerificationParser : XmlEventHandler {
    var startColumn: Int? = null
    val tracking = TrackingVerification()

    override fun parse(vastParser: ParseContext, vastParserEvent: XmlEventType, route: String) {
        val parser = vastParser.xmlPullParser

        when (vastParserEvent) {
            XmlEventType.START_TAG -> {
                startColumn = parser.columnNumber

                tracking.event = parser.getAttributeValue(null, "event")
            }
            XmlEventType.TEXT -> {
                // A later TEXT event replaces the value, so only the last chunk is kept.
                tracking.value = parser.text.trim()
            }
            XmlEventType.END_TAG -> {
                when (parser.name) {
                    "Tracking" -> {
                        if (startColumn != null) {
                            tracking.xmlString = try {
                                // If the prefix holds no '<', lastIndexOf returns -1 and the
                                // second substring throws; the catch turns this into a null
                                // xmlString.
                                vastParser.initialXmlString.substring(0, startColumn!! - 1).run {
                                    val tagStartIndex = lastIndexOf(char = '<')
                                    vastParser.initialXmlString.substring(tagStartIndex, parser.columnNumber - 1)
                                }
                            } catch (exception: IndexOutOfBoundsException) {
                                null
                            }
                        } else {
                            tracking.xmlString = null
                        }

                    }
                }
            }
            else -> {}
        }
    }
}
