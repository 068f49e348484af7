package com.renvolia.framework.base.util.connectivity

/** The kind of network the device is on. */
enum class NetworkType {
    WIFI,
    ETHERNET,
    CELLULAR,
    UNKNOWN
}
