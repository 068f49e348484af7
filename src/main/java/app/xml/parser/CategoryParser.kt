/*
 * Collects one Category element: its authority attribute, its trimmed text and, at the closing
 * tag, the element's raw markup cut from the context's initial XML string.
 */
package app.xml.parser

import com.ad.core.adFetcher.model.Category
import com.obleno.obfuscated.xml.XmlEventType
import parsing.ParseContext
import parsing.XmlEventHandler

internal class CategoryParser : XmlEventHandler {
    var startColumn: Int? = null
    val category = Category()

    override fun parse(vastParser: ParseContext, vastParserEvent: XmlEventType, route: String) {
        val parser = vastParser.xmlPullParser

        when (vastParserEvent) {
            XmlEventType.START_TAG -> {
                startColumn = parser.columnNumber
                category.authority = parser.getAttributeValue(null, "authority")
            }
            XmlEventType.TEXT -> {
                // Each TEXT event overwrites the value, so only the last text chunk is kept.
                category.value = parser.text.trim()
            }
            XmlEventType.END_TAG -> {
                when (parser.name) {
                    "Category" -> {
                        if (startColumn != null) {
                            category.xmlString = try {
                                // The prefix ends before the start tag's column, and its last '<'
                                // is where the opening tag begins. For example, startColumn 20
                                // keeps indexes 0 to 18, and a '<' at 5 makes the slice run from 5
                                // to the end column minus one. A prefix with no '<' gives -1, and
                                // substring then throws into the catch.
                                vastParser.initialXmlString.substring(0, startColumn!! - 1).run {
                                    val tagStartIndex = lastIndexOf(char = '<')
                                    vastParser.initialXmlString.substring(tagStartIndex, parser.columnNumber - 1)
                                }
                            } catch (exception: IndexOutOfBoundsException) {
                                null
                            }
                        } else {
                            category.xmlString = null
                        }
                    }
                }
            }
            else -> {}
        }
    }
}
