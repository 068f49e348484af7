/*
 * Plugs the DownloadManager singleton into androidx startup. It gives the manager the application
 * context through a weak reference and returns the manager itself, with no other initializers
 * listed to run first.
 */
package com.renvolia.framework.download

import android.content.Context

import androidx.startup.Initializer

import java.lang.ref.WeakReference

import logging.Logger

open class DownloadInitializer : Initializer<DownloadManager> {

    override fun create(context: Context): DownloadManager {
        val appContext = context.applicationContext
        Logger.logInfo(DownloadManager, "init")
        // This must run before any call that reaches getContext, because reading the lateinit
        // contextRef before it is set throws.
        DownloadManager.contextRef = WeakReference(appContext)
        return DownloadManager
    }

    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()
}
