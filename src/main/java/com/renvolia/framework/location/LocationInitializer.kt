/*
 * Runs as an AndroidX App Startup initializer that fills LocationManager's shared fields before
 * first use. It stores the notification system service and the application context, then returns
 * LocationManager itself as the initialized component.
 */
package com.renvolia.framework.location

import android.app.NotificationManager
import android.content.Context
import androidx.startup.Initializer
import java.lang.ref.WeakReference
import logging.Logger

/**
 * Stores the notification manager and a weak reference to the application context.
 */
@Suppress("unused")
class LocationInitializer : Initializer<LocationManager> {

    override fun create(context: Context): LocationManager {
        // The application context outlives any component that triggered startup.
        val applicationContext = context.applicationContext
        Logger.info(LocationManager, "init")
        // "notification" is the value of Context.NOTIFICATION_SERVICE; the cast throws if the
        // service lookup returns null.
        LocationManager.notificationManager =
            applicationContext.getSystemService("notification") as NotificationManager
        LocationManager.contextRef = WeakReference(applicationContext)
        return LocationManager
    }

    @Suppress("UNCHECKED_CAST")
    override fun dependencies(): List<Class<Initializer<*>>> {
        // No other initializer has to run before this one.
        return emptyList()
    }
}
