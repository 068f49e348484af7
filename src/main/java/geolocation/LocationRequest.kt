package geolocation

import android.os.Bundle
import app.permission.PermissionRationale
import com.renvolia.framework.base.location.RequestType

/**
 * A request for the device's location: what is asked ([reqType]), the provider's extra parameters
 * ([chartMetadata]: "gs_interval_ms", "gs_priority" ...), the text of the notification shown while the
 * location service runs, why the permission is asked, how many fixes end the request, how many seconds
 * each may take, and whether a fine location is wanted.
 */
class LocationRequest(
    val reqType: RequestType,
    val chartMetadata: Bundle = Bundle(),
    val permissionRequestNotificationMessage: String? = null,
    val permissionRequestRationale: PermissionRationale? = null,
    val numberOfUpdates: Int = 1,
    val timeout: Int = 30,
    val fineLocation: Boolean = false
) {
    val requestType: RequestType get() = reqType

    val extraParams: Bundle get() = chartMetadata

    val notificationText: String? get() = permissionRequestNotificationMessage

    val permissionRationale: PermissionRationale? get() = permissionRequestRationale

    val numberOfResults: Int get() = numberOfUpdates

    override fun toString(): String =
        "LocationRequest(type=$reqType, updates=$numberOfUpdates, timeout=$timeout, fine=$fineLocation, params=$chartMetadata)"
}
