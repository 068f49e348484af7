/*
 * Assembles an InLine ad from its child elements. On START_DOCUMENT events, the element name picks
 * either a child parser run through the context or a plain text read, and each result is added to
 * the InLine model. Validity is settled at the closing InLine tag: it needs at least one
 * impression, at least one creative, and at least one creative whose parser reports complete,
 * unless the context itself is marked complete. The Creatives depth counter and the list of
 * creative parsers are the state shared between the child-start and end-tag branches.
 */
package app.xml.parser

import com.ad.core.adFetcher.model.Category
import com.ad.core.adFetcher.model.InLine
import com.obleno.obfuscated.xml.XmlErrors
import com.obleno.obfuscated.xml.XmlEventType
import parsing.ParseContext
import parsing.XmlEventHandler

internal class InLineParser : XmlEventHandler {
    var startColumn: Int? = null
    val inLine = InLine()
    /**
     * Decided only at the closing InLine tag; until then it stays true.
     */
    var valid: Boolean = true

    /**
     * Counts the open Creatives elements; Creative children are parsed only when exactly one is
     * open.
     */
    var creativesDepth = 0

    /**
     * Parsers of accepted creatives, kept so their complete flag can be checked at the end of
     * InLine.
     */
    val creatives: ArrayList<CreativeParser> = ArrayList()

    override fun parse(vastParser: ParseContext, vastParserEvent: XmlEventType, route: String) {
        val parser = vastParser.xmlPullParser

        when (vastParserEvent) {
            XmlEventType.START_TAG -> {
                startColumn = parser.columnNumber
            }
            XmlEventType.START_DOCUMENT -> {
                // Every child route is the incoming route extended with InLine; list children
                // extend it once more with their wrapper name.
                val childRoute = ParseContext.RouteUtil.child(route, "InLine")
                when (parser.name) {
                    "AdSystem" -> inLine.adSystem = vastParser.parseChild(AdSystemParser::class.java, childRoute).value
                    "AdTitle" -> inLine.adTitle = vastParser.readText() ?: ""
                    "Survey" -> inLine.survey = vastParser.parseChild(SurveyParser::class.java, childRoute).value
                    "Description" -> inLine.description = vastParser.readText()
                    "ViewableImpression" -> inLine.viewableImpression = vastParser.parseChild(ViewableImpressionParser::class.java, childRoute).value
                    "Advertiser" -> inLine.advertiser = vastParser.parseChild(AdvertiserParser::class.java, childRoute).value
                    "Pricing" -> inLine.pricing = vastParser.parseChild(PricingParser::class.java, childRoute).pricing
                    "Extensions" -> {
                        // An Extensions element with no usable Extension still leaves an empty
                        // list rather than null.
                        if (inLine.extensions == null) {
                            inLine.extensions = ArrayList()
                        }
                    }
                    "Extension" -> {
                        val extensionChildRoute = ParseContext.RouteUtil.child(childRoute, "Extensions")
                        val parsedExtension = vastParser.parseChild(ExtensionParser::class.java, extensionChildRoute).value

                        if (parsedExtension != null) {
                            // Appending with + builds a new list each time instead of changing the
                            // old one.
                            inLine.extensions = inLine.extensions.orEmpty() + parsedExtension
                        }
                    }
                    "AdVerifications" -> {
                        if (inLine.adVerifications == null) {
                            inLine.adVerifications = ArrayList()
                        }
                    }
                    "Verification" -> {
                        val verificationChildRoute = ParseContext.RouteUtil.child(childRoute, "AdVerifications")
                        val parsedVerification = vastParser.parseChild(VerificationParser::class.java, verificationChildRoute).value

                        if (parsedVerification != null) {
                            inLine.adVerifications = inLine.adVerifications.orEmpty() + parsedVerification
                        }
                    }
                    "Error" -> {
                        // The list is created even when the Error text turns out to be null.
                        if (inLine.errors == null) {
                            inLine.errors = ArrayList()
                        }

                        val parsedError: String? = vastParser.readText()

                        if (parsedError != null) {
                            inLine.errors = inLine.errors.orEmpty() + parsedError
                        }
                    }
                    "Impression" -> {
                        // Invalid impressions are not added
                        val parsedResult = vastParser.parseChild(ImpressionParser::class.java, childRoute)
                        val parsedImpression = if (parsedResult.valid) parsedResult.impression else null

                        if (parsedImpression != null) {
                            // Impressions with a null value are skipped even when their parser
                            // reports them valid.
                            inLine.impressions?.add(parsedImpression)
                        }
                    }
                    "Creatives" -> {
                        creativesDepth++
                    }
                    "Creative" -> {
                        // A Creative outside Creatives (depth 0) or inside a nested Creatives
                        // (depth 2) is ignored.
                        if (creativesDepth == 1) {
                            val creativeRoute = ParseContext.RouteUtil.child(childRoute, "Creatives")
                            val parsedEventResult = vastParser.parseChild(CreativeParser::class.java, creativeRoute)
                            // Invalid creatives are dropped from both the model and the
                            // completeness list.
                            val parsedCreative = if (parsedEventResult.valid) parsedEventResult.value else null

                            if (parsedCreative != null) {
                                inLine.creatives.add(parsedCreative)

                                // Checked for completeness when the InLine tag ends
                                creatives.add(parsedEventResult)
                            }
                        }
                    }
                    "AdServingId" -> inLine.adServingId = vastParser.readText() ?: ""
                    "Category" -> {
                        // parseChild hands back the CategoryParser itself, whose category field is
                        // read here.
                        val parsedCategory: Category? = vastParser.parseChild(CategoryParser::class.java, childRoute).category

                        if (parsedCategory != null) {
                            if (inLine.categories == null) {
                                inLine.categories = ArrayList()
                            }

                            inLine.categories = inLine.categories.orEmpty() + parsedCategory
                        }
                    }
                    "Expires" -> {
                        // Missing text becomes an empty string, so it also fails toInt.
                        val expiresText = vastParser.readText() ?: ""
                        try {
                            inLine.expires = expiresText.toInt()
                        } catch (exception: NumberFormatException) {
                            // For example, '3600' becomes 3600, while '1h' stops parsing with an
                            // error carrying the offending text and the element name.
                            throw XmlErrors.InvalidValueException(expiresText, "Expires")
                        }
                    }
                }
            }
            XmlEventType.END_TAG -> {
                when (parser.name) {
                    "Creatives" -> {
                        // Lowered on close, so a following sibling Creatives starts again at depth
                        // 1.
                        creativesDepth--
                    }
                    "InLine" -> {
                        if (inLine.impressions.isEmpty()) {
                            valid = false
                        }
                        if (inLine.creatives.isEmpty()) {
                            valid = false
                        } else {
                            // For example, two accepted creatives of which neither is complete
                            // give 0 and mark the InLine invalid.
                            val validCreativeCount = creatives.filter { it.complete }.size

                            if (validCreativeCount <= 0) {
                                valid = false
                            }
                        }

                        // A complete context overrides every check above and forces the InLine to
                        // be valid.
                        if (vastParser.complete) {
                            valid = true
                        }

                        if (startColumn != null) {
                            // The markup runs from the last '<' before the start column up to the
                            // end tag's column minus one; any bounds error gives null.
                            inLine.xmlString = try {
                                vastParser.initialXmlString.substring(0, startColumn!! - 1).run {
                                    val tagStartIndex = lastIndexOf(char = '<')
                                    vastParser.initialXmlString.substring(tagStartIndex, parser.columnNumber - 1)
                                }
                            } catch (exception: IndexOutOfBoundsException) {
                                null
                            }
                        } else {
                            inLine.xmlString = null
                        }
                    }
                }
            }
            XmlEventType.TEXT -> {
                // Text directly inside InLine is not used
                val text = parser.text.trim()
            }
            else -> {}
        }
    }
}
