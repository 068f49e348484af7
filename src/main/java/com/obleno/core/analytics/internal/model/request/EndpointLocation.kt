/*
 * Captures the device's location when constructed, provided an application context exists and fine
 * location permission is granted. It picks the most accurate last known fix among enabled
 * providers and stores its coordinates after passing them through limitToDecimals(1). It then
 * reverse-geocodes the full coordinates into postal code, city, region and country code. Any
 * failure leaves the remaining fields null.
 */
package com.obleno.core.analytics.internal.model.request

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import com.ad.core.AdSDK
import com.ad.core.utils.common.PermissionUtils
import com.ad.core.utils.common.extension.limitToDecimals
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal class EndpointLocation {
    @Json(name = "Latitude")
    var latitude: Double? = null

    @Json(name = "Longitude")
    var longitude: Double? = null

    @Json(name = "PostalCode")
    var postalCode: String? = null

    @Json(name = "City")
    var city: String? = null

    @Json(name = "Region")
    var region: String? = null

    @Json(name = "Country")
    var country: String? = null

    /**
     * Runs on every construction, so building an instance does location and geocoder work on the
     * calling thread; every exception is caught, keeping fields already set and leaving the rest
     * null.
     */
    init {
        try {
            val context = AdSDK.applicationContext
            if (context != null &&
                PermissionUtils.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
                if (locationManager != null) {
                    var bestResult: Location? = null
                    // Keep the most accurate last known location among the enabled providers
                    for (provider in locationManager.getProviders(true)) {
                        val location = locationManager.getLastKnownLocation(provider) ?: continue
                        // Location accuracy is a radius in meters, so smaller is better; a 5 m fix
                        // replaces a 30 m one.
                        if (bestResult == null || location.accuracy < bestResult.accuracy) {
                            bestResult = location
                        }
                    }
                    if (bestResult != null) {
                        latitude = bestResult.latitude.limitToDecimals(1)
                        longitude = bestResult.longitude.limitToDecimals(1)
                        val geocoder = Geocoder(context)
                        // Uses the full-precision coordinates; an empty or null result makes all
                        // four address fields null.
                        val cur = geocoder.getFromLocation(bestResult.latitude, bestResult.longitude, 1)
                        postalCode = cur?.firstOrNull()?.postalCode
                        city = cur?.firstOrNull()?.locality
                        region = cur?.firstOrNull()?.adminArea
                        country = cur?.firstOrNull()?.countryCode
                    }
                }
            }
        } catch (_: Exception) {
        }
    }
}
