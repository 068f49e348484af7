/*
 * Runs at app startup through androidx.startup and stores a weak reference to the application
 * context in ContextHolder, where the location provider later reads it; it declares no
 * prerequisite initializers.
 */
package com.renvolia.framework.location.googleservices

import appcontext.ContextHolder
import android.content.Context
import androidx.startup.Initializer
import logging.Logger
import java.lang.ref.WeakReference

class LocationGoogleServicesInitializer : Initializer<ContextHolder> {
    override fun create(context: Context): ContextHolder {
        val applicationContext = context.applicationContext
        Logger.debug(ContextHolder, "init")
        ContextHolder.context = WeakReference(applicationContext)
        return ContextHolder
    }
    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()
}
