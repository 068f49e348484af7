/*
 * Parses a fetched XML config document into a ConfigStore keyed by each top-level element's name,
 * and hands any "hosts" element to DynamicHostManager instead of storing it. One namespace-aware
 * DocumentBuilder is built when the feed is constructed and reused for every parse. If that
 * builder cannot be built, parsing is skipped for the whole life of the feed.
 */
package app.config

import com.renvolia.framework.feed.FeedConfig
import com.renvolia.framework.feed.FeedHandlerResult
import com.renvolia.framework.feed.ProviderResult
import com.renvolia.framework.feed.Feed
import com.renvolia.framework.utils.dynamichost.DynamicHostManager
import logging.Logger
import java.io.StringReader
import javax.xml.parsers.DocumentBuilderFactory
import javax.xml.parsers.ParserConfigurationException
import org.w3c.dom.Element
import org.w3c.dom.Node
import org.xml.sax.InputSource

/* Configuration feed */
class ConfigFeed(feedConfig: FeedConfig) : Feed<ConfigStore>(feedConfig) {

    private val documentBuilder = DocumentBuilderFactory.newInstance().apply {
        isNamespaceAware = true
    }.run {
        try {
            // Every external entity reference resolves to an empty string, so entity declarations
            // add no outside content to the parsed tree.
            newDocumentBuilder().apply {
                // external entities resolve to empty content
                setEntityResolver { _, _ -> InputSource(StringReader("")) }
            }
        } catch (e: ParserConfigurationException) {
            Logger.logError(this@ConfigFeed, e, "error creating document")
            // With a null builder, every later onParseData skips parsing and keeps
            // handlerResult.data as it was passed in.
            null
        }
    }

    var config: ConfigStore? = ConfigStore()
        private set

    override fun onParseData(
        providerResult: ProviderResult,
        handlerResult: FeedHandlerResult<ConfigStore>
    ): FeedHandlerResult<ConfigStore> {
        var store: ConfigStore? = null
        documentBuilder?.run {
            val nodes = parse(providerResult.content).documentElement.childNodes
            // A root with no children leaves handlerResult.data unchanged, so config ends up
            // holding whatever data the result already carried.
            if (nodes.length > 0) {
                store = ConfigStore()
                Logger.logInfo(this@ConfigFeed, "Parsing config...")
                for (i in 0 until nodes.length) {
                    val node = nodes.item(i)
                    // Only direct children of the root are read, and text, comment and other
                    // non-element nodes are skipped.
                    if (node != null && node.nodeType == Node.ELEMENT_NODE) {
                        if (node.nodeName.equals("hosts", ignoreCase = true)) {
                            DynamicHostManager.updateHosts2(node as Element)
                        } else {
                            // Stored names are case-sensitive, unlike the "hosts" check, and a
                            // repeated name overwrites the earlier element.
                            store?.elements?.set(node.nodeName, node as Element)
                        }
                    }
                }
                handlerResult.data = store
            }
        }
        config = handlerResult.data
        return handlerResult
    }

}
