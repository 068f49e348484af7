/*
 * Reports whether the app holds the location permission that matters on the running Android
 * version, returning true only when ResourcesUtil reports PERMISSION_GRANTED for it.
 */
package app.util2;

import android.Manifest;
import android.content.Context;
import android.os.Build;

import compat.ResourcesUtil;

import static android.content.pm.PackageManager.PERMISSION_GRANTED;

public final class LocationPermissions {
    public static boolean hasLocationPermission(Context appContext) {
        boolean rv = true;
        // From Android 10 (API 29), only background location is checked. Earlier versions check
        // fine location, because background access was not a separate permission before then.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (ResourcesUtil.checkSelfPermission(appContext, Manifest.permission.ACCESS_BACKGROUND_LOCATION) != PERMISSION_GRANTED) {
                rv = false;
            }
        } else {
            if (ResourcesUtil.checkSelfPermission(appContext, Manifest.permission.ACCESS_FINE_LOCATION) != PERMISSION_GRANTED) {
                rv = false;
            }
        }
        return rv;
    }
}
