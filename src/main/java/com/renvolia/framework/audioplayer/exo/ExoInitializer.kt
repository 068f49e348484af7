/*
 * App Startup initializer that logs the ExoMedia singleton's initialization and returns it, with
 * no prerequisite initializers.
 */
package com.renvolia.framework.audioplayer.exo

import android.content.Context
import androidx.startup.Initializer
import media.ExoMedia
import logging.Logger
import java.lang.ref.WeakReference

class ExoInitializer : Initializer<ExoMedia> {
    override fun create(context: Context): ExoMedia {
        val exo = ExoMedia.apply {
            Logger.log(this, "init")
            // The application context is held, not the passed context, and only weakly.
            this.contextReference = WeakReference(context.applicationContext)
        }
        return exo
    }

    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()

}
