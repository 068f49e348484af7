/*
 * A startup initializer that stores a weak reference to the application context in ContextUtils
 * and returns ContextUtils. It declares no dependencies, so it needs no other initializer to run
 * first.
 */
package com.renvolia.framework.player.exo.common

import android.content.Context
import androidx.startup.Initializer
import utils.ContextUtils
import java.lang.ref.WeakReference
import logging.Logger

class ExoInitializer : Initializer<Any> {

    override fun create(context: Context): Any {

        val applicationContext = context.applicationContext

        Logger.log(ContextUtils, "init")

        ContextUtils.context = WeakReference(applicationContext)

        return ContextUtils
    }

    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()
}
