/*
 * Androidx startup initializer that stores the application context, weakly held, in ContextUtils
 * and returns ContextUtils as the initialized component.
 */
package com.renvolia.framework.player.common

import android.content.Context
import androidx.startup.Initializer
import logging.Logger
import utils.ContextUtils
import java.lang.ref.WeakReference

class CommonInitializer : Initializer<Any> {

    override fun create(context: Context): Any {
        val contextUtils = ContextUtils
        val applicationContext = context.applicationContext
        Logger.debug(contextUtils, "init")
        ContextUtils.context = WeakReference(applicationContext)
        return contextUtils
    }

    /**
     * Empty list: no other initializers are required to run before this one.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()
}
