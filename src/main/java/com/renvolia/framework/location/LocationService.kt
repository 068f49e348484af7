/*
 * Android service that LocationManager starts and binds during a request. A bind or start intent
 * carrying the request action is handed back to LocationManager to continue that request.
 */
package com.renvolia.framework.location

import app.media.CodecHelper

import android.app.Service
import android.content.Intent
import android.os.IBinder

import logging.Logger

class LocationService : Service() {

    /**
     * Set only in onBind, so start intents handled before any bind do nothing.
     */
    private var locationManager: LocationManager? = null

    private fun handleIntent(intent: Intent?) {
        if (intent == null) return

        val action: String? = intent.action
        Logger.logDebug(this, "action: $action")
        // Matches the action that requestLocation puts on the bind intent.
        if (action != null && CodecHelper.isNameWithSuffix(LocationService::class.java,
                ".action.REQUEST_LOCATION",
                action)
        ) {
            locationManager?.let { lm ->
                Logger.logInfo(lm, "requestLocation")
                LocationManager.currentRequest?.let { request ->
                    lm.requestLocation(request,  LocationManager.activityRef?.get())
                }
            }
        }
    }

    override fun onBind(intent: Intent?): IBinder? {
        Logger.logDebug(this, "onServiceBound()")
        LocationManager.also { manager ->
            Logger.logDebug(manager, "onServiceBound")
            LocationManager.service = this

            // Pushed to the foreground when the app is visible now or when the service was started
            // with startForegroundService.
            if (manager.config.lifecycleManager?.isInForeground() == true || LocationManager.serviceStartedInForeground) {
                manager.pushServiceToForeground()
            }

            // Set before handleIntent so the nested requestLocation goes to the permission step
            // instead of starting the service again.
            LocationManager.serviceBound = true

            locationManager = manager
            handleIntent(intent)
            return manager
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Logger.logDebug(this, "onStartCommand()")
        super.onStartCommand(intent, flags, startId)

        handleIntent(intent)

        // The system does not recreate the service after killing it; the next request starts it
        // again.
        return START_NOT_STICKY
    }

}
