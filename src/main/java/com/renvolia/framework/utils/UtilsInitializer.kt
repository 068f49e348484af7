/*
 * A startup initializer that stores a weak reference to the application context in ContextHolder
 * and registers NetworkMonitor's callback for connectivity changes. It then seeds the monitor's
 * current network type and connected flag, returns ContextHolder, and declares no dependencies.
 */
package com.renvolia.framework.utils

import android.content.Context
import android.net.ConnectivityManager
import androidx.startup.Initializer
import appcontext.ContextHolder
import com.renvolia.framework.utils.connectivity.NetworkMonitor
import com.renvolia.framework.utils.connectivity.NetworkUtils
import java.lang.ref.WeakReference
import logging.Logger

class UtilsInitializer : Initializer<ContextHolder> {

    override fun create(context: Context): ContextHolder {

        val applicationContext = context.applicationContext

        Logger.log(ContextHolder, "init")

        ContextHolder.context = WeakReference(applicationContext)

        // Inside with, unqualified names such as networkRequest and currentNetworkType resolve
        // against NetworkMonitor first.
        with(NetworkMonitor) {
            // Reads back the reference stored just above, so the callback registration and seeding
            // use the application context.
            val contextRef = ContextHolder.context
            (contextRef.get()
                    ?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
                .registerNetworkCallback(networkRequest, NetworkMonitor.NetworkChangeCallback())

            // The seeding is skipped if the weak reference has already been cleared.
            contextRef.get()?.let {
                currentNetworkType = getNetworkType(it)
                initialised = NetworkUtils.isConnected(it)
            }
        }

        return ContextHolder
    }

    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()
}
