package com.renvolia.framework.utils.connectivity

import android.content.Context

/**
 * The connectivity checks of NetworkUtils.kt, called on NetworkUtils.
 */
object NetworkUtils {

    /** Whether any network with internet access (wifi, ethernet, cellular, bluetooth) is up. */
    @JvmStatic
    fun isConnected(context: Context): Boolean = context.isConnected()

    /** The same as [isConnected], under the name some callers use. */
    @JvmStatic
    fun isOnline(context: Context): Boolean = context.isConnected()

    @JvmStatic
    fun isWifiOrEthernet(context: Context): Boolean =
        com.renvolia.framework.utils.connectivity.isWifiOrEthernet(context)
}
