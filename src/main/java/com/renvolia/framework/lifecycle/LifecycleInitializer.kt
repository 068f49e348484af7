/*
 * Runs as an AndroidX App Startup initializer that stores the application context in
 * AppContextHolder, where AppLifecycleManager's context property reads it.
 */
package com.renvolia.framework.lifecycle

import android.content.Context
import androidx.startup.Initializer
import java.lang.ref.WeakReference
import app.fragment.AppContextHolder
import logging.Logger

/**
 * Stores a weak reference to the application context.
 */
@Suppress("unused")
class LifecycleInitializer : Initializer<AppContextHolder> {

    override fun create(context: Context): AppContextHolder {
        // Using the application context means no activity or service that triggered startup is
        // kept.
        val applicationContext = context.applicationContext
        Logger.info(AppContextHolder, "init")
        AppContextHolder.context = WeakReference(applicationContext)
        return AppContextHolder
    }

    @Suppress("UNCHECKED_CAST")
    override fun dependencies(): List<Class<Initializer<*>>> {
        // With no dependencies, no other initializer has to run first.
        return emptyList()
    }
}
