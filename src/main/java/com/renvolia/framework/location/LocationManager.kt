/*
 * Runs a location request for the app. requestLocation starts and binds LocationService. Once the
 * service is bound, it asks for location permission and then hands the request to the provider
 * selected from config.providers. Provider results come back through locationEventReceived into
 * fireLocationEvent, which forwards each event to the listeners, counts results and ends the
 * request by stopping the service. A ticker-based timeout fails one-shot requests that get no
 * answer, and an unsupported provider makes the manager move on to the next one in the list. State
 * such as service and serviceBound is shared with LocationService, which calls back into
 * requestLocation.
 */
package com.renvolia.framework.location

import android.Manifest.permission
import android.app.Activity
import android.app.ForegroundServiceStartNotAllowedException
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Build
import android.os.Bundle
import android.os.IBinder

import platform.ChannelSupport as ChannelHelper

import cn.LocationListener
import cn.LocationProvider
import cn.LocationRequest
import cn.ProviderCallback
import cn.StateManager

import com.nornevan.c98fm.R
import com.renvolia.framework.base.location.AIMLocationEvent
import com.renvolia.framework.base.location.AIMLocationEvent.LocationEventType
import com.renvolia.framework.base.location.RequestType

import app.permission.PermissionRequest
import app.permission.PermissionResultListener

import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.ticker
import kotlinx.coroutines.launch

import kq.PermissionManager
import kq.checkSelfPermission

import logging.Logger

object LocationManager : StateManager<LocationState>(), ServiceConnection, PermissionResultListener, LocationListener, ProviderCallback {

    /**
     * Must be assigned before any request runs; reading it earlier throws, and every context and
     * service call goes through it. It is held weakly so this singleton does not keep the context
     * alive.
     */
    lateinit var contextRef: WeakReference<Context>

    var config: LocationState = LocationState.EMPTY

    /**
     * Set by onServiceConnected and LocationService.onBind, and cleared by onServiceDisconnected
     * and stopService. requestLocation uses it to choose between starting the service and asking
     * for permission.
     */
    internal var serviceBound = false

    /**
     * Keeps the activity across the service start so onPermissionResult and LocationService can
     * reuse it; weak so a finished activity can be collected.
     */
    internal var activityRef: WeakReference<Activity?>? = null
    internal var serviceStartedInForeground = false

    /**
     * Copy-on-write list: notifyListeners iterates over a snapshot, so a listener that adds or
     * removes listeners while handling an event does not disturb the loop.
     */
    internal val listeners = CopyOnWriteArrayList<LocationListener>()
    internal var currentRequest: LocationRequest? = null

    /**
     * The ticker behind the running timeout, kept so cancelTimeout can stop it when a result, a
     * failure or a provider switch arrives.
     */
    private var timeoutChannel: ReceiveChannel<Unit>? = null
    private var resultsReceived = 0
    /**
     * Index into config.providers of the provider in use. onProviderNotSupported advances it and
     * stopService resets it to 0, so each new request begins with the first provider.
     */
    private var providerIndex = 0

    /**
     * Null when the list is missing or empty, or when the index has run past its end (e.g. two
     * providers and providerIndex 2); callers read null as no provider left.
     */
    private val currentProvider: LocationProvider? get() {
        val providers = config.providers
        if (providers.isNullOrEmpty()) return null
        return if (providerIndex < providers.size) providers[providerIndex] else null
    }

    // service
    internal var service: LocationService? = null
    private val context: Context? get() = contextRef.get()
    var notificationManager: NotificationManager? = null


    // listeners
    override fun locationEventReceived(event: AIMLocationEvent) { // internal listener
        fireLocationEvent(event)
    }

    private fun notifyListeners(event: AIMLocationEvent) {
        listeners.forEach {
            it.locationEventReceived(event)
        }
    }

    // requests
    override fun onProviderNotSupported(provider : LocationProvider) {
        Logger.logDebug(this, "Provider not supported fallback to next provider")
        // Cancelled before switching so the old provider's timer cannot fail the retry that
        // follows.
        timeoutChannel?.cancel(null) // cancel the current timeout channel
        providerIndex++
        if (currentProvider != null) {
            currentRequest?.let {
                // The retry goes back through requestLocation, so while the service is bound it
                // passes the permission step again before the next provider starts.
                requestLocation(it, config.lifecycleManager?.getCurrentActivity())
            }
        } else {
            Logger.logDebug(this, "No supported providers can be found to complete the request")
            fireLocationEvent(AIMLocationEvent(this, LocationEventType.REQUEST_FAILED))
        }
    }

    private fun onRequestTimeout() {
        Logger.logInfo(this, "onRequestTimeout")
        // The service and all providers are stopped before listeners hear of the failure.
        // fireLocationEvent then runs stopService again for REQUEST_FAILED, which finds
        // serviceBound false and only logs and resets.
        stopService()

        // Fire request failed event
        fireLocationEvent(AIMLocationEvent(this,
            LocationEventType.REQUEST_FAILED, exception = Bundle().also {
                it.putString("gs_exception","Location request timed out")
            }
        ))
    }

    private fun startTimeout(requestType: RequestType?, timeout : Int){
        // Only one-shot requests get a timeout; tracking requests have none here and run until
        // stopped.
        if (requestType != RequestType.LAST_KNOWN_LOCATION && requestType != RequestType.CURRENT_LOCATION) {
            return
        }
        // With an initial delay of 0, the ticker emits once at once and then every timeout
        // seconds; e.g. timeout 10 gives ticks at 0 ms and 10000 ms.
        val channel = ticker(timeout * 1000L, 0L) // convert to ms

        // Save ref to channel so we can stop when a location is received
        timeoutChannel = channel

        // Each call launches a new coroutine on the main thread; an earlier timer stops only when
        // its channel is cancelled.
        CoroutineScope(Dispatchers.Main).launch {
            // Wait for the first tick before listening for the timeout
            channel.receive()
            // The body runs on the second tick, one full timeout after the start. Cancelling the
            // channel ends the loop, so the failure fires once. A channel cancelled from outside
            // first ends the coroutine without calling onRequestTimeout.
            for (tick in channel) {
                onRequestTimeout()
                channel.cancel(null) // cancels the channel
            }
        }
    }

    override fun cancelTimeout() {
        timeoutChannel?.cancel(null)
    }

    private fun fireLocationEvent(event: AIMLocationEvent) {
        Logger.logInfo(this, "fireLocationEvent $event")
        // Location event received - pass on to any listeners
        notifyListeners(event)

        when (event.type) {
            LocationEventType.UPDATED -> {
                currentRequest?.let { request ->

                    if (request.requestType != RequestType.TRACK_LOCATION) {
                        // We have received a result so cancel the timer
                        cancelTimeout()

                        resultsReceived++
                        Logger.logDebug(request, "locationRequestResultsReceived $resultsReceived")
                        // Each non-tracking UPDATED counts once. With numberOfResults 3, the first
                        // two results restart the timer for the next one and the third stops the
                        // service; a null count lets the first result end the request.
                        if (resultsReceived >= (currentRequest?.numberOfResults
                                ?: 0)) {
                            Logger.logInfo(request, "All requests have been processed")
                            // Stop service
                            stopService()
                        } else {
                            startTimeout(request.requestType, request.timeout)
                        }
                    }
                }
            }
            LocationEventType.REQUEST_FAILED -> { // Failed location events also end requests
                cancelTimeout()
                stopService()
            }
            else -> {

            }
        }
    }

    /**
     * Restarts the timer for the current request without resetting the result count or the
     * provider index.
     */
    override fun retryRequest() {
        currentRequest?.let { request ->
            startTimeout(request.requestType, request.timeout)
        }
    }

    // Service
    internal fun pushServiceToForeground() {
        Logger.logDebug(this, "pushServiceToForeground")
        try {
            // Below API 26 nothing happens, and the service stays a background service.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val newNotification = buildForegroundNotification()
                if (newNotification != null) {
                    service?.startForeground(111 , newNotification)
                    serviceStartedInForeground = false
                }
            }
        } catch (e: Exception) {
            // NB. This can crash due to background start restrictions introduced in API 31.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && e is ForegroundServiceStartNotAllowedException) {
                "Cannot start foreground service whilst app is in the background API 31+".let {
                    Logger.logWarning(this, it)
                }
            } else {
                Logger.logError(this, e)
            }

            // Fire event to notify listeners
            notifyListeners(AIMLocationEvent(this, LocationEventType.REQUEST_FAILED))
        }
    }

    /**
     * Returns null only when the context is gone; otherwise the return inside the let leaves with
     * the built notification.
     */
    private fun buildForegroundNotification(): Notification? {
        context?.let { context ->
            return context.getString(R.string.app_name).let {
                // Channel id
                val CHANNEL_ID = it

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    ChannelHelper.prepare()
                    NotificationChannel(CHANNEL_ID, it, NotificationManager.IMPORTANCE_LOW).let { channel ->
                        channel.description = it
                        ChannelHelper.applyAlertOptions(channel)
                        ChannelHelper.applyDisplayOptions(channel)

                        // Creating a channel again with the same id is treated by the platform as
                        // an update, not an error. If notificationManager was never assigned, no
                        // channel is created here.
                        notificationManager?.createNotificationChannel(channel)
                    }
                }

                // Build the notification object
                Notification.Builder(context, CHANNEL_ID)
                    .setContentTitle(context.getString(R.string.app_name))
                    .setContentText(currentRequest?.notificationText ?: context.getString(R.string.generic_location_request_notification_text))
                    .setSmallIcon(R.drawable.location_request_notification_small_icon)
                    .build()
            }
        }
        return null
    }

    /**
     * Does nothing until the service is bound; at bind time LocationService.onBind makes the
     * foreground decision itself.
     */
    override fun onServiceAvailable() {
        if (serviceBound) {
            pushServiceToForeground()
        }
    }

    override fun removeServiceFromForeground() {
        Logger.logDebug(this, "removeServiceFromForeground")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Passing true also removes the foreground notification.
            service?.stopForeground(true)
        }
    }


    // request logic
    fun requestLocation(request: LocationRequest, activity: Activity?) {
        Logger.logInfo(this, "requestLocation $request")
        config.lifecycleManager?.addListener(this)
        // Replaces any request in progress; only one request is tracked at a time.
        currentRequest = request

        activityRef = WeakReference(activity)

        // First pass: start and bind the service. LocationService.onBind marks the manager bound
        // before calling back into requestLocation with this same request, so the second pass
        // takes the else branch.
        if (!serviceBound) {
            val requestAction = LocationService::class.java.name + ".action.REQUEST_LOCATION"
            Logger.logDebug(this, "startService")
            context?.let { c ->
                try {
                    var locationServiceStarted = false
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // If the app is in the foreground start the service in the foreground
                        if (config.lifecycleManager?.isInForeground() == true) {
                            serviceStartedInForeground = true
                            Logger.logDebug(c, "Start location service in the foreground")
                            c.startForegroundService(Intent(c, LocationService::class.java))
                            locationServiceStarted = true
                        }
                    }

                    if (!locationServiceStarted) {
                        c.startService(Intent(c, LocationService::class.java))
                    }

                    val intent = Intent(c, LocationService::class.java)
                    intent.action = requestAction
                    // BIND_AUTO_CREATE creates the service if needed. The action set above is what
                    // LocationService.handleIntent checks for.
                    c.bindService(intent, this, Context.BIND_AUTO_CREATE)

                } catch (e: Exception) {
                    // NB. This can crash due to background start restrictions introduced in API 31.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && e is ForegroundServiceStartNotAllowedException) {
                        "Cannot start foreground service whilst app is in the background API 31+".let {
                            Logger.logWarning(c, it)
                        }
                    } else {
                        Logger.logError(c, e)
                    }

                    val event = AIMLocationEvent(c, LocationEventType.REQUEST_FAILED)
                    notifyListeners(event)
                }
            }
        } else {
            // service already started just request the location
            if (activity != null) {
                config.lifecycleManager?.let { lifecycleManager ->
                    PermissionManager.requestPermission(activity,
                        PermissionRequest(lifecycleManager, if (request.fineLocation && !checkSelfPermission(activity, permission.ACCESS_FINE_LOCATION)) {
                            listOf(permission.ACCESS_FINE_LOCATION, permission.ACCESS_COARSE_LOCATION)
                        } else listOf(permission.ACCESS_COARSE_LOCATION), request.permissionRationale,this)
                    )
                }
            } else {
                // Without an activity no permission prompt can be shown, so the provider starts at
                // once with whatever permission is already held.
                startProviderRequest(request, activity)
            }
        }
    }

    internal fun startProviderRequest(request: LocationRequest, activity: Activity?) {
        // Start timeout
        cancelTimeout()
        // Any earlier timer is cancelled first, so one timeout runs per request.
        startTimeout(request.requestType, request.timeout)

        // Reset results count
        resultsReceived = 0
        // With no provider left, only the timeout runs; for a one-shot request it then fails the
        // request once the time elapses.
        currentProvider?.run {
            // These two registrations route provider results into locationEventReceived and
            // unsupported reports into onProviderNotSupported.
            addListener(this@LocationManager) // listen for events
            setListener(this@LocationManager) // listen for provider callbacks e.g not supported
            checkSettingsAndGetLocation(request, activity)
        }
    }

    // service connection
    override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
        Logger.logDebug(this, "onServiceConnected")
        serviceBound = true
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        Logger.logDebug(this, "onServiceDisconnected")
        serviceBound = false
    }

    private fun stopService() {
        Logger.logDebug(this, "stopService")
        if (serviceBound) {
            context?.unbindService(this)
            serviceBound = false
        } else {
            Logger.logDebug(this, "Service not bound")
        }

        service?.stopSelf()
        // With the reference cleared, pushServiceToForeground does nothing until the next onBind
        // sets it again.
        service = null
        serviceStartedInForeground = false
        providerIndex = 0

        // Stop all providers
        config.providers?.forEach {
            it.stop()
        }
    }

    // permission
    override fun onPermissionResult(granted: Boolean) {
        Logger.logInfo(this, "onPermissionRequestComplete granted : $granted")
        // A denial sends PERMISSION_DENIED and then REQUEST_FAILED, in that order. The failure
        // event already stops the service, so the stopService that follows finds nothing bound.
        if (!granted) {
            fireLocationEvent(AIMLocationEvent(this, LocationEventType.PERMISSION_DENIED))

            // We currently treat denied permission as a failed request
            fireLocationEvent(AIMLocationEvent(this,
                LocationEventType.REQUEST_FAILED, exception = Bundle().also {
                    it.putString("gs_exception","Do not have permission to request location")
                }
            ))

            stopService()
        } else {
            fireLocationEvent(AIMLocationEvent(this, LocationEventType.PERMISSION_GRANTED))

            // Uses the activity stored by requestLocation; it may have been collected by now, in
            // which case the provider receives null.
            currentRequest?.let { request ->

                // Request location
                startProviderRequest(request,  activityRef?.get())
            }
        }
    }



}
