package com.renvolia.framework.utils.dynamichost

/** The host chosen for a feed among its alternatives, and how long to wait for it (milliseconds). */
class DynamicHost {
    var name: String = ""
    var defaultTimeout: Int = 0
}
