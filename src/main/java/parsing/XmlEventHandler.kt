package parsing

import com.obleno.obfuscated.xml.XmlEventType

/**
 * Parses one VAST element: the [ParseContext] creates a handler for the element (by its class, so handlers keep
 * a no-argument constructor) and hands it every event met until the element's end tag.
 */
interface XmlEventHandler {

    /**
     * @param vastParser the parse in progress, giving the pull parser and the source text
     * @param vastParserEvent what was just met
     * @param route the path of element names leading to this element
     */
    fun parse(vastParser: ParseContext, vastParserEvent: XmlEventType, route: String)
}
