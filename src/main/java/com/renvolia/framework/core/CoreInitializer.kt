/*
 * As an androidx.startup Initializer, it stores a weak application-context reference in Core,
 * which Core.init needs.
 */
package com.renvolia.framework.core

import android.content.Context
import androidx.startup.Initializer
import java.lang.ref.WeakReference
import logging.Logger

class CoreInitializer : Initializer<Core> {
    override fun create(context:Context):Core {
        val applicationContext = context.applicationContext
        Logger.verbose(Core, "init")
        // Storing the application context avoids holding on to an activity.
        Core.contextWR = WeakReference(applicationContext)

        return Core
    }

    override fun dependencies() = listOf<Class<out Initializer<*>>>()
}
