/*
 * Tracks whether the device is in a car and tells registered listeners when that answer changes.
 * The device counts as in a car if it is in car UI mode or reports an Android Auto connection. A
 * CarConnection observer, attached when the object is first used, stores the latest connection
 * type. startMonitoringConnection starts a 250 ms ticker that calls updateConnectionState on the
 * main thread, and that method compares isCarConnected with the last state it reported.
 * stopMonitoringConnection cancels the ticker and clears the stored state.
 */
package com.renvolia.framework.utils.androidauto

import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import appcontext.ContextHolder
import autoconnection.AndroidAutoConnectionListener
import androidx.car.app.connection.CarConnection
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.ticker
import kotlinx.coroutines.launch
import logging.logInfo

object ConnectionMonitor {
    val listeners = CopyOnWriteArrayList<AndroidAutoConnectionListener>()

    /**
     * Last state reported to listeners. It starts as false, so the first poll notifies only when a
     * car is connected. After a stop it is null, so the next poll always notifies.
     */
    private var isConnected: Boolean? = false

    /**
     * Latest type from the CarConnection observer, or null until the first update arrives.
     */
    private var carConnectionType: Int? = null

    private var connectionTicker: ReceiveChannel<Unit>? = null

    init {
        ContextHolder.context.get()?.apply {
            CarConnection(this).type.observeForever(this@ConnectionMonitor::onConnectionStateUpdated)
        }
    }

    private fun onConnectionStateUpdated(connectionType: Int) {
        carConnectionType = connectionType
        val connectionState = when (connectionType) {
            0 -> "Not connected to a head unit"
            1 -> "Connected to Android Automotive OS"
            2 -> "Connected to Android Auto"
            else -> "Unknown car connection type"
        }
        logInfo(this, "onConnectionStateUpdated : $connectionState")
    }

    fun isCarConnected(context: Context): Boolean {
        // Either source is enough: car UI mode, or a stored type of 2 on Android 12 (S) and later.
        // If no type has been seen yet, the second check is false.
        val isAutomotive = (context.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager).currentModeType == Configuration.UI_MODE_TYPE_CAR
        val carConnected = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // 2 is the connection type reported for Android Auto
            carConnectionType?.let { it == 2 } == true
        } else false
        return isAutomotive || carConnected
    }

    fun startMonitoringConnection(contextWr: WeakReference<Context>) {
        contextWr.get()?.apply {
            // True when no ticker exists or the old one is closed, so repeated calls do not start
            // a second poll loop.
            if (connectionTicker?.isClosedForReceive != false) {
                connectionTicker = ticker(250L).also { channel ->
                    CoroutineScope(Dispatchers.Main).launch {
                        // The weak reference is read again on every tick. If the context is gone,
                        // that tick is skipped, but the loop runs until the ticker is cancelled.
                        for (tick in channel) contextWr.get()?.also { updateConnectionState(it) }
                    }
                }
            }
        }
    }

    fun stopMonitoringConnection() {
        connectionTicker?.cancel()
        connectionTicker = null
        isConnected = null
        ContextHolder.context.get()?.apply {
            CarConnection(this).type.removeObserver(this@ConnectionMonitor::onConnectionStateUpdated)
        }
    }

    fun updateConnectionState(context: Context) {
        val carConnected: Boolean = isCarConnected(context)
        // Example: after a stop, isConnected is null and carConnected is false. These still
        // differ, so listeners get onDisconnected and the field becomes false. Listeners are
        // notified before the field is updated.
        if (carConnected != isConnected) {
            logInfo(this@ConnectionMonitor, "Connection changed : $isConnected is connected : $carConnected")
            with(listeners) {
                forEach { if (carConnected) it.onConnected() else it.onDisconnected() }
            }
            isConnected = carConnected
        }
    }
}
