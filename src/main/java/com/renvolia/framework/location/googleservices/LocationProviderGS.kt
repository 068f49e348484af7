/*
 * Fetches device location through Google Play services' fused location provider and reports each
 * outcome as an AIMLocationEvent to registered listeners. A request enters through
 * checkSettingsAndGetLocation, which checks Play services availability, creates the fused client
 * on demand, stops earlier updates and stores the request. With an activity it first checks device
 * location settings; without one it goes straight to performRequest. performRequest emits
 * REQUEST_STARTED and then chooses a last-known lookup, a one-shot current fix or continuous
 * updates. When the settings check offers a resolution, the outcome returns through
 * onActivityResult, which replays the stored request, and reset clears listeners, updates and the
 * client.
 */
package com.renvolia.framework.location.googleservices

import appcontext.ContextHolder
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.os.Bundle
import android.os.Looper
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.CurrentLocationRequest
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.Priority
import com.google.android.gms.tasks.CancellationTokenSource
import com.renvolia.framework.base.location.AIMLocationEvent
import com.renvolia.framework.base.location.RequestType
import lifecycle.LifecycleCallbacks
import location.ListenerCallback
import location.LocationEventListener
import location.LocationProvider
import location.RequestParams
import logging.Logger

class LocationProviderGS(val options: GoogleLocationClient) :
    LocationProvider<GoogleLocationClient>(), LifecycleCallbacks {

    // region Properties
    private var pendingRequest: RequestParams? = null
    /**
     * Listeners in the order they were added; addListener keeps each one at most once, and
     * dispatchEvent calls them in this order.
     */
    private val listeners = mutableListOf<LocationEventListener>()
    /**
     * Created on the first request that finds Play services available and reused after that; reset
     * sets it back to null so the next request creates a fresh one.
     */
    private var fusedClient: FusedLocationProviderClient? = null
    /**
     * Receives provider-level notices: the unsupported-provider signal when Play services is
     * missing, disabled or invalid, and a retry prompt after a settings resolution returns.
     */
    private var listener: ListenerCallback? = null
    /**
     * Set only for one-shot current-location fixes; removeUpdates drops it before each new
     * request.
     */
    private var cancellationSource: CancellationTokenSource? = null

    /**
     * Read fresh on every access from the weak reference ContextHolder holds; it is null when the
     * initializer has not run or the context was collected, and then checkSettingsAndGetLocation
     * does nothing at all.
     */
    private val context: Context?
        get() = ContextHolder.context.get()
    // endregion Properties

    // region Location result callback
    private inner class LocationResultCallback : LocationCallback() {

        // Only the most recent location in a batch is reported; a batch without one becomes a
        // REQUEST_FAILED event rather than being dropped.
        override fun onLocationResult(result: LocationResult) {
            Logger.debug(this@LocationResultCallback, "locations :- ${result.locations}")
            val location = result.lastLocation
            location?.run { notifyLocationUpdated(this) }
            if (location == null) notifyRequestFailed(
                Exception("Location returned is null"),
                false
            )
        }

        // Availability changes are only logged; listeners receive no event for them.
        override fun onLocationAvailability(availability: LocationAvailability) {
            Logger.debug(
                this@LocationResultCallback,
                "Location available :- ${availability.isLocationAvailable}"
            )
        }
    }

    /**
     * One callback instance serves every request, so removeLocationUpdates with it stops whatever
     * updates were started before.
     */
    private val locationCallback = LocationResultCallback()
// endregion Location result callback

    // region Public functions
    override fun addListener(listener: LocationEventListener) {
        // Adding the same listener again is ignored, so it never receives an event twice.
        if (listeners.contains(listener)) return
        listeners.add(listener)
    }

    override fun setListener(listener: ListenerCallback) {
        this.listener = listener
    }
    // endregion Public functions

    // region Internal functions
    private fun requestLocationUpdates(context: Context, locationRequest: LocationRequest) {
        Logger.debug(this, "getCurrentLocation request :$locationRequest")
        val granted = ContextCompat.checkSelfPermission(
            context,
            "android.permission.ACCESS_COARSE_LOCATION"
        ) == PackageManager.PERMISSION_GRANTED
        // Without coarse location permission the request fails at once with an event instead of
        // reaching the fused client.
        if (!granted) {
            notifyRequestFailed(
                Exception("App must have at least coarse location permission"),
                false
            )
            return
        }
        try {
            // Remove existing updates before requesting new ones
            fusedClient?.removeLocationUpdates(locationCallback)
            // Updates are delivered on the main looper, so locationCallback runs on the main
            // thread.
            fusedClient?.requestLocationUpdates(
                locationRequest, locationCallback, Looper.getMainLooper()
            )
        } catch (exception: IllegalStateException) {
            // An IllegalStateException from the client becomes a REQUEST_FAILED event instead of
            // propagating to the caller.
            notifyRequestFailed(exception, false)
        }
    }

    private fun removeUpdates() {
        fusedClient?.removeLocationUpdates(locationCallback)
        cancellationSource?.run { if (token.isCancellationRequested) cancel() }
        cancellationSource = null
    }

    private fun notifyLocationUpdated(location: Location) {
        dispatchEvent(
            AIMLocationEvent(
                this@LocationProviderGS,
                AIMLocationEvent.LocationEventType.UPDATED,
                location
            )
        )
    }

    /**
     * Builds a failure event with no location; listeners read the reason from the bundle keys
     * gs_was_canceled and gs_exception, and every call in this class passes false for the cancel
     * flag.
     */
    private fun notifyRequestFailed(exception: Exception?, isCanceled: Boolean) {
        dispatchEvent(
            AIMLocationEvent(
                this@LocationProviderGS,
                AIMLocationEvent.LocationEventType.REQUEST_FAILED,
                null,
                Bundle().apply {
                    putBoolean("gs_was_canceled", isCanceled)
                    // A null exception, or one without a message, stores a null string under
                    // gs_exception.
                    putString("gs_exception", exception?.message)
                }
            )
        )
    }

    private fun getLastKnownLocation(context: Context) {
        Logger.debug(this, "getLastKnownLocation")
        val granted = ContextCompat.checkSelfPermission(
            context,
            "android.permission.ACCESS_COARSE_LOCATION"
        ) == PackageManager.PERMISSION_GRANTED
        if (granted) {
            // The task can succeed with a null location when none is cached, and that case is
            // reported as a failure event.
            fusedClient?.lastLocation?.addOnSuccessListener { location ->
                location ?: notifyRequestFailed(
                    Exception("Location returned is null"),
                    false
                )
                location?.run { notifyLocationUpdated(this) }
            }
        } else notifyRequestFailed(Exception("App must have at least coarse location permission"), false)
    }

    /**
     * Calls each listener directly on the current thread, so a listener that throws keeps later
     * listeners from hearing the event.
     */
    private fun dispatchEvent(event: AIMLocationEvent) {
        listeners.forEach { it.locationEventReceived(event) }
    }

    override fun checkSettingsAndGetLocation(request: RequestParams, activity: Activity?) {
        context?.also { context ->
            when (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context)) {
                ConnectionResult.SUCCESS -> {
                    if (fusedClient == null) fusedClient =
                        LocationServices.getFusedLocationProviderClient(context)
                    // Registers this provider with the lifecycle manager, when one is set, so the
                    // settings-resolution result reaches onActivityResult.
                    options.lifecycleManager?.addCallback(this)
                    // Stops updates from an earlier request before the new one replaces
                    // pendingRequest.
                    removeUpdates()
                    pendingRequest = request
                    // The elvis branch runs only when activity is null, so requests without an
                    // activity skip the settings check and go straight to performRequest.
                    activity?.also { activity ->
                        when (request.requestType) {
                            // A last-known lookup needs no settings check and goes straight to the
                            // fused client, without a REQUEST_STARTED event on this path.
                            RequestType.LAST_KNOWN_LOCATION -> getLastKnownLocation(context)
                            RequestType.CURRENT_LOCATION, RequestType.TRACK_LOCATION -> {
                                Logger.debug(
                                    this,
                                    "checkSettingsAndGetCurrentLocation request :$request"
                                )
                                // The settings check uses the same parameters performRequest
                                // builds again later, so both see the same priority and intervals.
                                val locationRequest = buildLocationRequest(request)
                                // Check if device location settings are setup for requested location updates
                                LocationServices.getSettingsClient(activity).checkLocationSettings(
                                    LocationSettingsRequest.Builder()
                                        .apply { addLocationRequest(locationRequest) }
                                        .build()
                                ).addOnSuccessListener { this@LocationProviderGS.context?.run { performRequest(this, request) } }
                                    .addOnFailureListener {
                                        // Failures the user cannot resolve through a dialog end
                                        // the request with a REQUEST_FAILED event.
                                        if (it !is ResolvableApiException) {
                                            notifyRequestFailed(it, false)
                                            return@addOnFailureListener
                                        }
                                        // Shows the system resolution dialog; its result arrives
                                        // in onActivityResult under the same request code, where
                                        // the stored request is replayed.
                                        it.startResolutionForResult(activity, 456)
                                    }
                            }
                            else -> notifyRequestFailed(Exception("Unsupported request"), false)
                        }
                    } ?: performRequest(context, request)
                }
                // GMS is missing, disabled or invalid
                ConnectionResult.SERVICE_MISSING,
                ConnectionResult.SERVICE_DISABLED,
                ConnectionResult.SERVICE_INVALID -> {
                    // No event reaches listeners here; only the ListenerCallback is told the
                    // provider cannot serve requests.
                    listener?.onProviderNotSupported(this)
                }
                ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED -> {
                    notifyRequestFailed(Exception("Google services out of date"), false)
                }
            }
        }
    }

    // endregion Internal functions

    //region Activity results
    @Suppress("DEPRECATION")
    override fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int) {
        // Only results for the settings resolution started in checkSettingsAndGetLocation are
        // handled; other request codes are ignored.
        if (requestCode != 456) return
        listener?.retryRequest()
        // The result code is only logged; OK, canceled and any other code all go on to replay the
        // request.
        when (resultCode) {
            Activity.RESULT_OK -> Logger.debug(this, "settings request successful")
            Activity.RESULT_CANCELED -> Logger.warning(
                this,
                "User settings change request canceled"
            )
            else -> {}
        }
        // Replays the request stored by checkSettingsAndGetLocation; nothing happens when no
        // request was made or the context is gone.
        pendingRequest?.let { request -> this@LocationProviderGS.context?.run { performRequest(this, request) } }
    }
    //endregion Activity results

    //region Lifecycle
    override fun onRequestPermissionsResult(
        activity: Activity,
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        LifecycleCallbacks.PermissionCallbackDefaults.validatePermissionResult(activity, permissions, grantResults)
    }

    override fun reset() {
        // Listeners are removed but pendingRequest is kept, so events produced before new
        // listeners are added reach no one.
        listeners.clear()
        removeUpdates()
        fusedClient = null
    }
    //endregion Lifecycle

    //region Unused callbacks
    override fun onActivityCreated(activity: Activity) {}
    /**
     * The remaining lifecycle callbacks do nothing for this provider.
     */
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaved(activity: Activity) {}
    override fun onActivityDestroyed(activity: Activity) {}
    override fun onFragmentCreated(fragment: Fragment) {}
    override fun onFragmentAttached(fragment: Fragment) {}
    override fun onFragmentDetached(fragment: Fragment) {}
    override fun onFragmentResumed(fragment: Fragment) {}
    override fun onFragmentPaused(fragment: Fragment) {}
    override fun onFragmentSaved(fragment: Fragment) {}
    override fun onFragmentReplaced(fragment: Fragment) {}
    override fun onFragmentViewCreated(fragment: Fragment) {}
    override fun onFragmentViewDestroyed(fragment: Fragment) {}
    override fun onFragmentDestroyed(fragment: Fragment) {}
    override fun onFragmentPreAttached(fragment: Fragment) {}
    override fun onFragmentPostAttached(fragment: Fragment) {}
    override fun onFragmentActivityCreated(fragment: Fragment) {}
    override fun onFragmentResumedFromBackstack(fragment: Fragment) {}
    override fun onStartupComplete() {}
    override fun onPauseAll() {}
    override fun onSessionEnded() {}
    //endregion Unused callbacks

    companion object {
        /**
         * With an empty extras bundle this yields a 30000 ms interval, a 10000 ms fastest
         * interval, balanced-power priority, no expiration and a 1000 m smallest displacement.
         */
        fun buildLocationRequest(request: RequestParams): LocationRequest {
            val bundle = request.extraParams
            val expiry =
                bundle.getLong("gs_expiry_duration_ms", -1)
            return LocationRequest.create().apply {
                setInterval(bundle.getLong("gs_interval_ms", 30000))
                setFastestInterval(bundle.getLong("gs_fastest_interval_ms", 10000))
                priority = bundle.getInt("gs_priority", Priority.PRIORITY_BALANCED_POWER_ACCURACY)
                // Only a positive gs_expiry_duration_ms sets an expiration; the default of -1 and
                // zero leave it unset.
                if (expiry > 0) setExpirationDuration(expiry)
                // A cap on updates applies only to non-tracking requests: numberOfUpdates 3 with
                // CURRENT_LOCATION sets numUpdates to 3, while the same value with TRACK_LOCATION
                // leaves the LocationRequest default, and zero or negative never sets it.
                if (request.numberOfUpdates > 0 && request.requestType != RequestType.TRACK_LOCATION)
                    numUpdates = request.numberOfUpdates
                smallestDisplacement =
                    request.extraParams.getFloat(
                        "gs_min_displacement_meters",
                        1000f
                    )
            }
        }
    }

    private fun performRequest(context: Context, request: RequestParams) {
        // Listeners get REQUEST_STARTED before any permission check, so a permission failure
        // arrives as a second event after it.
        dispatchEvent(
            AIMLocationEvent(
                this@LocationProviderGS,
                AIMLocationEvent.LocationEventType.REQUEST_STARTED
            )
        )
        when (request.requestType) {
            RequestType.LAST_KNOWN_LOCATION -> getLastKnownLocation(context)
            RequestType.CURRENT_LOCATION -> {
                val locationRequest = buildLocationRequest(request)
                // Exactly one update takes the one-shot getCurrentLocation path; any other count,
                // including 0, uses continuous updates through requestLocationUpdates.
                if (request.numberOfUpdates == 1) {
                    Logger.debug(this, "getCurrentLocation")
                    val granted = ContextCompat.checkSelfPermission(
                        context,
                        "android.permission.ACCESS_COARSE_LOCATION"
                    ) == PackageManager.PERMISSION_GRANTED
                    if (!granted) {
                        notifyRequestFailed(
                            Exception("App must have at least coarse location permission"),
                            false
                        )
                        return
                    }
                    // The token source is kept in cancellationSource so removeUpdates can drop it
                    // when the next request starts.
                    cancellationSource = CancellationTokenSource()
                    val token = cancellationSource?.token
                    if (token == null) {
                        notifyRequestFailed(Exception("Cancellation token is null"), false)
                        return
                    }
                    // Only the priority is carried over from the built request; intervals,
                    // displacement and update count do not affect the one-shot fix.
                    fusedClient?.getCurrentLocation(
                        CurrentLocationRequest.Builder().setPriority(locationRequest.priority)
                            .build(), token
                    )?.addOnSuccessListener { location ->
                        location ?: notifyRequestFailed(
                            Exception("Location returned is null"),
                            false
                        )
                        location?.run { notifyLocationUpdated(this) }
                    }
                } else {
                    requestLocationUpdates(context, locationRequest)
                }
            }
            RequestType.TRACK_LOCATION -> {
                // Tracking always uses continuous updates whatever numberOfUpdates says, because
                // buildLocationRequest sets no update cap for it.
                requestLocationUpdates(context, buildLocationRequest(request))
            }
            else -> notifyRequestFailed(Exception("Unsupported request"), false)
        }
    }

}
