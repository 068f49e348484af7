package com.obleno.core.adFetcher

import android.Manifest
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.ad.core.AdSDK

/**
 * Encodes which runtime permissions the app holds, one digit per permission ("1" granted, "0" not), in a
 * fixed order, for ad requests and the data collector.
 */
object PermissionsEncoder {

    private val PERMISSIONS = listOf(
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.RECORD_AUDIO,
        Manifest.permission.WRITE_CALENDAR,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.CALL_PHONE,
        Manifest.permission.READ_PHONE_STATE,
        Manifest.permission.CAMERA,
        Manifest.permission.WRITE_CONTACTS,
        Manifest.permission.BLUETOOTH
    )

    @JvmStatic
    fun getOblenoPermissionsString(): String {
        val context = AdSDK.applicationContext ?: return "0".repeat(PERMISSIONS.size)
        return PERMISSIONS.joinToString("") {
            if (ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED) "1" else "0"
        }
    }
}
