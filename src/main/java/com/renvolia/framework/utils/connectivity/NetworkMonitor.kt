/*
 * Exposes one shared network monitor with four parts: a request covering cellular, Wi-Fi and
 * Ethernet transports, a duplicate-free list of callbacks, a classifier for the active network's
 * transport, and a ConnectivityManager callback. Each time a network is gained or lost, that
 * callback launches a coroutine and asks for a network-change analytics event.
 */
package com.renvolia.framework.utils.connectivity

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest

import com.renvolia.framework.base.analytics.AIMAnalyticEvent
import com.renvolia.framework.base.util.connectivity.NetworkType

import java.util.ArrayList
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.channels.v_2
import kotlinx.coroutines.internal.j_2
import kotlinx.coroutines.launch

import logging.Logger

import monitor.Monitor
import monitor.MonitorCallback

/**
 * NetworkMonitor
 */
object NetworkMonitor : Monitor<NetworkStatus>() {

    /**
     * initialState
     */
    override val initialState = NetworkStatus.DEFAULT

    /**
     * initialised
     */
    var initialised: Boolean = true

    /**
     * networkRequest
     */
    val networkRequest: NetworkRequest = NetworkRequest.Builder().apply {
        // The builder is given all three transports, so a network on any one of them matches this
        // request.
        addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
        addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        addTransportType(NetworkCapabilities.TRANSPORT_ETHERNET)
    }.build()

    /**
     * callbacks
     */
    val callbacks: MutableList<MonitorCallback> = CopyOnWriteArrayList(ArrayList<MonitorCallback>())

    /**
     * addCallback
     */
    fun addCallback(callback: MonitorCallback) {
        // Adding the same callback twice does nothing, so each listener is held at most once.
        if (callbacks.contains(callback)) return
        callbacks.add(callback)
    }

    /**
     * currentNetworkType
     */
    var currentNetworkType: NetworkType = NetworkType.UNKNOWN

    /**
     * getNetworkType
     */
    fun getNetworkType(context: Context): NetworkType {
        // The checks run in priority order, so a network that reports both Wi-Fi and cellular is
        // classed as WIFI; each check queries the active network again.
        return when {
            isWifi(context) -> NetworkType.WIFI
            isEthernet(context) -> NetworkType.ETHERNET
            isCellular(context) -> NetworkType.CELLULAR
            else -> NetworkType.UNKNOWN
        }
    }

    /**
     * NetworkChangeCallback
     */
    class NetworkChangeCallback : ConnectivityManager.NetworkCallback() {

        /**
         * onAvailable
         */
        override fun onAvailable(network: Network) {
            // Each event builds a fresh value from 5 seconds, converted to 5000 ms, and passes it
            // to the block that the launched coroutine runs.
            val channel = v_2.c(TimeUnit.SECONDS.toMillis(5))
            Logger.createScope(j_2.a).launch(block = NetworkMonitorHandleNetworkAvailableClosure(channel))
            // The factory is read from initialState rather than a later status, and the event is
            // skipped when that factory is null.
            initialState.analyticsFactory?.createEvent(AIMAnalyticEvent.Event.NETWORK_CONNECTION_CHANGE)
        }

        /**
         * onLost
         */
        override fun onLost(network: Network) {
            // This mirrors onAvailable, with the same 5000 ms value but a different launched
            // block.
            val channel = v_2.c(TimeUnit.SECONDS.toMillis(5))
            Logger.createScope(j_2.a).launch(block = NetworkMonitorHandleNetworkLostClosure(channel))
            initialState.analyticsFactory?.createEvent(AIMAnalyticEvent.Event.NETWORK_CONNECTION_CHANGE)
        }

    }

}
