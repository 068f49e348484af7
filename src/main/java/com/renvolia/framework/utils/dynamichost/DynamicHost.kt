package com.renvolia.framework.utils.dynamichost

/** The host chosen for a feed among its alternatives, and how long to wait for it (seconds). */
class DynamicHost {
    var name: String = ""
    var defaultTimeout: Int = 0

    /** The host name, as the feed puts it in its url. */
    val host: String get() = name

    val timeoutSeconds: Int get() = defaultTimeout
}
