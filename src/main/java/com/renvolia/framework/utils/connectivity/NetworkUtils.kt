/*
 * Answers transport questions about the device's currently active network by reading its
 * NetworkCapabilities from ConnectivityManager. Every helper returns false when no network is
 * active or its capabilities are null. isConnected combines the helpers: it accepts Wi-Fi,
 * Ethernet or cellular outright, and accepts Bluetooth only when that network also declares
 * internet capability.
 */
package com.renvolia.framework.utils.connectivity

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

/**
 * isWifiOrEthernet
 */
fun isWifiOrEthernet(context: Context) : Boolean {
    (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).run {
        // The elvis return leaves the whole function with false when no network is active, while
        // null capabilities fall through to the final false.
        getNetworkCapabilities(activeNetwork ?: return false)?.run {
            if (hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) return true
        }
    }
    return false
}

/**
 * isWifi
 */
fun isWifi(context: Context): Boolean =
    ((context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).run {
        // run yields null when the capabilities are null, and the outer elvis turns that into
        // false.
        getNetworkCapabilities(activeNetwork ?: return false)?.run {
            hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
        }
    }) ?: false

/**
 * isEthernet
 */
fun isEthernet(context: Context): Boolean =
    ((context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).run {
        getNetworkCapabilities(activeNetwork ?: return false)?.run {
            hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
        }
    }) ?: false

/**
 * isCellular
 */
fun isCellular(context: Context): Boolean =
    ((context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).run {
        getNetworkCapabilities(activeNetwork ?: return false)?.run {
            hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
        }
    }) ?: false

/**
 * isConnected
 */
@Suppress("MemberVisibilityCanBePrivate")
fun Context.isConnected(): Boolean {
    val wifiOrEthernet = isWifiOrEthernet(this)
    if (wifiOrEthernet) return true

    // This repeats the system lookup that isWifiOrEthernet already made, and runs only when that
    // helper returned false.
    val cellular = isCellular(this)
    if (cellular) return true

    (getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).run {
        getNetworkCapabilities(activeNetwork ?: return false)?.run {
            // Bluetooth alone is not enough: a Bluetooth network that lacks the internet
            // capability makes the function return false.
            return hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH) &&
                    hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        }
    }

    return false
}
