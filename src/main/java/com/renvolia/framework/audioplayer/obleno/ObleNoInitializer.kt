/*
 * App Startup initializer that logs the ObleNoManager singleton's initialization and returns it,
 * with no prerequisite initializers.
 */
package com.renvolia.framework.audioplayer.obleno

import android.content.Context
import androidx.startup.Initializer
import adsupport.ObleNoManager
import logging.Logger
import java.lang.ref.WeakReference

class ObleNoInitializer : Initializer<ObleNoManager> {
    override fun create(context: Context): ObleNoManager {
        // apply runs the block with the singleton as this and yields that same object.
        val obleno = ObleNoManager.apply {
            Logger.log(this, "init")
            // The reference is created but not stored.
            WeakReference(context.applicationContext)
        }
        return obleno
    }

    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()

}
