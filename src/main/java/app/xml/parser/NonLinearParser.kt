/*
 * Builds a NonLinear model from XML pull events, handing nested children to other handlers and
 * checking the result on close. The opening event reads the id, size, scaling, apiFramework and
 * duration attributes. Each nested start event dispatches by element name to parseElement or
 * parseStringElement, appending to lazily created lists or overwriting single fields. The
 * NonLinear closing event validates resources and size for InLine routes, then cuts the raw markup
 * from the source; it depends on the nested events having been handled first.
 */
package app.xml.parser

import com.ad.core.adFetcher.model.NonLinear
import com.ad.core.utils.common.extension.parseToDurationInDouble
import com.ad.core.utils.common.extension.toBooleanPermissive
import com.obleno.obfuscated.xml.XmlEventType
import parsing.ParseContext
import parsing.XmlEventHandler

class NonLinearParser : XmlEventHandler {
    val nonLinear = NonLinear()
    var startColumn : Int? = null
    /**
     * Only ever set false; it stays true on routes without "InLine" no matter what is missing.
     */
    var valid = true

    override fun parse(vastParser: ParseContext, vastParserEvent: XmlEventType, route: String) {

        val parser = vastParser.xmlPullParser

        // Route given to each nested parseElement call; for a route R it is "R -> NonLinear", so
        // any "InLine" in R is still present for the nested handler.
        val callbackKey = "$route -> NonLinear"

        when (vastParserEvent.ordinal) {
            // start tag
            0 -> {
                startColumn = parser.columnNumber
                nonLinear.apply {
                    id = parser.getAttributeValue(null, "id")
                    width = parser.getAttributeValue(null, "width")?.toDoubleOrNull()
                    height = parser.getAttributeValue(null, "height")?.toDoubleOrNull()
                    expandedHeight = parser.getAttributeValue(null, "expandedHeight")?.toDoubleOrNull()
                    expandedWidth = parser.getAttributeValue(null, "expandedWidth")?.toDoubleOrNull()
                    scalable = parser.getAttributeValue(null, "scalable")?.toBooleanPermissive()
                    maintainAspectRatio = parser.getAttributeValue(null, "maintainAspectRatio")?.toBooleanPermissive()
                    apiFramework = parser.getAttributeValue(null, "apiFramework")
                    minSuggestedDuration = parser.getAttributeValue(null, "minSuggestedDuration")?.parseToDurationInDouble()
                }
            }
            // text
            2 -> {}
            // end tag
            3 ->{
                if(parser.name == "NonLinear") {
                    if (route.contains("InLine")) {
                        // A static resource counts only if both value and creativeType are
                        // non-null; two entries lacking creativeType filter to an empty list.
                        val staticResourceList = nonLinear.staticResources?.filter { it.value != null && it.creativeType != null }
                        val iFrameResources = nonLinear.iFrameResources
                        val htmlResources = nonLinear.htmlResources
                        // At least one usable static, iframe or HTML resource is needed; a null
                        // list and an empty list are treated alike.
                        if (staticResourceList.isNullOrEmpty() && iFrameResources.isNullOrEmpty() && htmlResources.isNullOrEmpty()) {
                            valid = false
                        }

                        // Both width and height must have parsed as numbers; either one missing
                        // makes the ad invalid even when a resource exists.
                        if (nonLinear.width == null || nonLinear.height == null) {
                            valid = false
                        }
                    }
                    // cut the element's raw XML out of the source by its start and end columns
                    val start = startColumn
                    val end = parser.columnNumber
                    val initialXmlString = vastParser.initialXmlString
                    var tagXml: String? = null
                    if (start != null) {
                        try {
                            val textBeforeStart = initialXmlString.substring(0, start - 1)
                            val tagOpenIndex = textBeforeStart.lastIndexOf('<')
                            tagXml = initialXmlString.substring(tagOpenIndex, end - 1)
                        } catch (e: IndexOutOfBoundsException) {
                        }
                    }
                    nonLinear.xmlString = tagXml
                }
            }
            // start of a nested element
            1 -> {
                when(parser.name) {
                    "StaticResource" -> {
                        // A null result returns from parse at once, so nothing is added; the list
                        // is created only on the first non-null resource.
                        val staticResource = vastParser.parseElement(StaticResourceWrapper::class.java, callbackKey).targetObject ?: return
                        if (nonLinear.staticResources == null) {
                            nonLinear.staticResources = ArrayList()
                        }
                        nonLinear.staticResources?.add(staticResource)
                    }
                    "IFrameResource" -> {
                        // Read through parseStringElement instead of a wrapper handler; a null
                        // result skips the add.
                        val iFrameResource = vastParser.parseStringElement() ?: return
                        if (nonLinear.iFrameResources == null) {
                            nonLinear.iFrameResources = ArrayList()
                        }
                        nonLinear.iFrameResources?.add(iFrameResource)
                    }
                    "HTMLResource" -> {
                        val htmlResource = vastParser.parseStringElement() ?: return
                        if (nonLinear.htmlResources == null) {
                            nonLinear.htmlResources = ArrayList()
                        }
                        nonLinear.htmlResources?.add(htmlResource)
                    }
                    "NonLinearClickTracking" -> {
                        val nonLinearClickTracking = vastParser.parseElement(NonLinearClickTrackingWrapper::class.java, callbackKey).targetObject ?: return
                        if (nonLinear.nonLinearClickTrackingList == null) {
                            nonLinear.nonLinearClickTrackingList = ArrayList()
                        }
                        nonLinear.nonLinearClickTrackingList?.add(nonLinearClickTracking)
                    }
                    "AdParameters" -> {
                        // Assigned even when null, and a repeated AdParameters element replaces
                        // the earlier one.
                        val adParameters = vastParser.parseElement(AdParametersWrapper::class.java, callbackKey).targetObject
                        nonLinear.adParameters = adParameters
                    }
                    "NonLinearClickThrough" -> {
                        // As with AdParameters, the last element wins and a null result clears the
                        // field.
                        val nonLinearClickThrough = vastParser.parseStringElement()
                        nonLinear.nonLinearClickThrough = nonLinearClickThrough
                    }
                    else -> {}
                }
            }
            else -> {}
        }
    }
}
