package parsing

import android.util.Xml
import com.obleno.obfuscated.xml.XmlEventType
import java.io.StringReader
import org.xmlpull.v1.XmlPullParser

/**
 * One parse of a VAST (or DAAST) document: walks the pull parser and hands each element's events to a
 * handler created for it ([XmlEventHandler]); a handler parses its nested elements with [parseChild].
 *
 * @param xml the document
 * @param complete when true the handlers accept elements that miss required parts
 */
class ParseContext(xml: String, val complete: Boolean) {

    /** The document as parsed: on one line, so handlers can cut an element's XML out by its columns. */
    val initialXmlString: String = xml.replace("\r\n", " ").replace('\n', ' ').replace('\r', ' ')

    val xmlPullParser: XmlPullParser = Xml.newPullParser().apply {
        setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false)
        setInput(StringReader(initialXmlString))
    }

    /**
     * Parses the document's first [rootTag] element with a new handler of [handlerClass].
     * @throws IllegalStateException when the document has no such element
     */
    fun <T : XmlEventHandler> parse(handlerClass: Class<T>, rootTag: String): T {
        val parser = xmlPullParser
        var event = parser.eventType
        while (event != XmlPullParser.END_DOCUMENT) {
            if (event == XmlPullParser.START_TAG && parser.name == rootTag) {
                return parseChild(handlerClass, rootTag)
            }
            event = parser.next()
        }
        throw IllegalStateException("No $rootTag element in the document")
    }

    /**
     * Parses the element whose start tag the parser is on with a new handler of [handlerClass], up to and
     * including its end tag, and returns the handler with what it read.
     */
    fun <T : XmlEventHandler> parseChild(handlerClass: Class<T>, route: String): T {
        val handler = handlerClass.getDeclaredConstructor().apply { isAccessible = true }.newInstance()
        val parser = xmlPullParser
        val depth = parser.depth
        handler.parse(this, XmlEventType.START_TAG, route)
        while (true) {
            when (parser.next()) {
                XmlPullParser.START_TAG -> handler.parse(this, XmlEventType.START_DOCUMENT, route)
                XmlPullParser.TEXT -> handler.parse(this, XmlEventType.TEXT, route)
                XmlPullParser.END_TAG -> {
                    handler.parse(this, XmlEventType.END_TAG, route)
                    if (parser.depth <= depth) return handler
                }
                XmlPullParser.END_DOCUMENT -> return handler
            }
        }
    }

    /** [parseChild] for the elements whose handler wraps the value it reads. */
    fun <T : XmlEventHandler> parseElement(handlerClass: Class<T>, route: String): T =
        parseChild(handlerClass, route)

    /**
     * Reads the text of the element whose start tag the parser is on, leaving the parser on its end tag.
     * @return the trimmed text, or null when the element holds none
     */
    fun readText(): String? {
        val parser = xmlPullParser
        val depth = parser.depth
        val text = StringBuilder()
        while (true) {
            when (parser.next()) {
                XmlPullParser.TEXT -> text.append(parser.text)
                XmlPullParser.END_TAG -> if (parser.depth <= depth) break
                XmlPullParser.END_DOCUMENT -> break
            }
        }
        return text.toString().trim().ifEmpty { null }
    }

    fun parseStringElement(): String? = readText()

    /** Routes name where an element stands: the element names from the root, joined by " -> ". */
    object RouteUtil {
        fun child(route: String, name: String): String = "$route -> $name"
    }
}
