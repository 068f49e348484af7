/*
 * Adds index-based lambda iteration over DOM NodeList items, in order.
 */
package com.renvolia.framework.utils.extensions

import org.w3c.dom.Node
import org.w3c.dom.NodeList

fun NodeList.forEach(action: (Node) -> Unit) {
    for (n in 0 until length) action(item(n))
}
