/*
 * Looks up attributes of stored XML elements: the key picks an element by name and the value names
 * an attribute on that element.
 */
package app.config

import app.startup.KeyValueStore
import org.w3c.dom.Element
import java.util.Hashtable

class ConfigStore : KeyValueStore {

    val elements = Hashtable<String, Element>()

    override fun matches(key: String?, value: String?): Boolean {
        // A null key makes Hashtable.containsKey throw NullPointerException rather than return
        // false.
        return elements.containsKey(key) && elements[key]?.hasAttribute(value) ?: false
    }

    override fun getValue(key: String?, value: String?): String? {
        return if (elements.containsKey(key) && elements[key]?.hasAttribute(value) ?: false) elements[key]!!.getAttribute(value) else null
    }

    override fun getKeys(): Array<String> {
        val l: MutableList<String> = ArrayList()
        // Keys come only from the text of each device element anywhere under device_blacklist.
        // Devices with no child node are skipped, and when that element is absent the result is an
        // empty array.
        if (elements.containsKey("device_blacklist")) {
            elements["device_blacklist"]?.let { element ->
                val nodelist = element.getElementsByTagName("device")
                val len = nodelist.length
                for (i in 0 until len) {
                    nodelist.item(i).firstChild?.nodeValue?.let { l.add(it) }
                }
            }
        }
        return l.toTypedArray()
    }

    override fun containsKey(key: String?): Boolean {
        return elements.containsKey(key)
    }
}
