/*
 * Keeps one app-wide copy of the device location, fed by events from the framework
 * LocationManager, and passes it on to ReportingManager. requestCurrentLocation asks for a one-off
 * current-location fix, with the permission texts taken from StringRepo. Results come back through
 * locationEventReceived, which updates the shared location field and reports it. clearDown cancels
 * the pending timeout and removes this object from LocationManager.listeners, so no further events
 * reach it.
 */
package com.bellavex.model.location

import android.location.Location
import android.os.Bundle
import cn.LocationListener
import cn.LocationRequest
import com.nornevan.c98fm.R
import com.bellavex.model.strings.StringRepo
import com.bellavex.model.user.ReportingManager
import com.renvolia.framework.base.location.AIMLocationEvent
import com.renvolia.framework.base.location.AIMLocationEvent.LocationEventType
import com.renvolia.framework.base.location.RequestType
import com.renvolia.framework.location.LocationManager
import app.permission.PermissionRationale
import logging.Logger
import com.bellavex.view.activity.base.BaseActivity

object BellavexLocationManager: LocationListener {

    /**
     * Holds the last value taken from an event and stays null until an UPDATED or
     * PERMISSION_DENIED event sets it. PERMISSION_DENIED overwrites it with whatever that event
     * carries, which may be null.
     */
    var location: Location? = null

    fun clearDown() {
        // Cancel the pending location request and stop listening for events
        Logger.debug(LocationManager, "cancelRequest")
        LocationManager.cancelTimeout()
        LocationManager.listeners.remove(this)
    }

    override fun locationEventReceived(evt: AIMLocationEvent) {

        when (evt.type) {

            LocationEventType.UPDATED -> {

                Logger.info(this, "Location: ${evt.location}")

                location = evt.location
                ReportingManager.reportTransientInfo(location)
            }

            LocationEventType.REQUEST_FAILED -> {

                Logger.info(this, "Request Failed")
                // A failed request leaves the field unchanged, so the previous location is
                // reported again, or null if there has been none yet.
                ReportingManager.reportTransientInfo(location)
            }

            LocationEventType.PERMISSION_DENIED -> {

                Logger.info(this, "Permission Denied")
                location = evt.location
                ReportingManager.reportTransientInfo(location)
            }

            LocationEventType.PERMISSION_GRANTED -> {

                // Granting permission only logs; nothing is stored or reported until a later
                // UPDATED event.
                Logger.info(this, "Permission Granted")
            }

            else -> Unit
        }
    }

    fun requestCurrentLocation(activity: BaseActivity) {

        val locationRequest = LocationRequest(
            reqType = RequestType.CURRENT_LOCATION,
            chartMetadata = Bundle(),
            permissionRequestNotificationMessage = StringRepo.get(R.string.gl_location_notification_message),
            permissionRequestRationale = PermissionRationale(
                permissionRational = StringRepo.get(R.string.gl_location_permission_rationale),
                permissionRationalNegativeText = StringRepo.get(R.string.gl_location_permission_rationale_negative),
                permissionRationalPositiveText = StringRepo.get(R.string.gl_location_permission_rationale_positive)
            )
        )
        LocationManager.requestLocation(locationRequest, activity)
    }
}
