/*
 * Builds a CompanionAds from its required attribute and each Companion child, handing every
 * Companion to CompanionParser through the context and keeping only results marked valid. At the
 * closing tag it decides validity and slices the element's raw markup out of the initial XML
 * string, using the columns of its start and end tags. Child elements are dispatched by name on
 * START_DOCUMENT events, with the route extended by ' -> CompanionAds'.
 */
package app.xml.parser

import com.ad.core.adFetcher.model.CompanionAds
import com.obleno.obfuscated.xml.XmlEventType
import parsing.ParseContext
import parsing.XmlEventHandler

internal class CompanionAdsParser : XmlEventHandler {
    var startColumn: Int? = null
    val companionAds = CompanionAds()
    /**
     * Cleared only at the closing tag, and only for an empty companion list under an InLine route.
     */
    var valid = true

    override fun parse(vastParser: ParseContext, vastParserEvent: XmlEventType, route: String) {
        val parser = vastParser.xmlPullParser

        when (vastParserEvent) {
            XmlEventType.START_TAG -> {
                startColumn = parser.columnNumber

                companionAds.required = parser.getAttributeValue(null, "required")
            }
            XmlEventType.START_DOCUMENT -> {
                val childRoute = "$route -> CompanionAds"

                when (parser.name) {
                    "Companion" -> {
                        val parsedEventResult = vastParser.parseChild(CompanionParser::class.java, childRoute)
                        val parsedCompanion = if (parsedEventResult.valid) parsedEventResult.value else null

                        if (parsedCompanion != null) {
                            // The list is created lazily, so it stays null when no valid Companion
                            // was seen.
                            if (companionAds.companionList == null) {
                                companionAds.companionList = ArrayList()
                            }

                            companionAds.companionList?.add(parsedCompanion)
                        }
                    }
                }
            }
            XmlEventType.END_TAG -> {
                when (parser.name) {
                    "CompanionAds" -> {
                        // Outside an InLine route, an empty or missing list keeps the element
                        // valid.
                        if (route.contains("InLine") && companionAds.companionList.isNullOrEmpty()) {
                            valid = false
                        }

                        if (startColumn != null) {
                            companionAds.xmlString = try {
                                vastParser.initialXmlString.substring(0, startColumn!! - 1).run {
                                    val tagStartIndex = lastIndexOf(char = '<')
                                    vastParser.initialXmlString.substring(tagStartIndex, parser.columnNumber - 1)
                                }
                            } catch (exception: IndexOutOfBoundsException) {
                                null
                            }
                        } else {
                            companionAds.xmlString = null
                        }
                    }
                }
            }
            else -> {}
        }
    }
}
