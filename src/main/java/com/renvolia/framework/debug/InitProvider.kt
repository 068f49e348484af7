/*
 * Configures the Debug singleton at startup and serves read-only files from the app's data
 * directory. onCreate must set Debug.appContext first, because every metadata read goes through
 * Debug.context; it then installs the logger, wires shake detection and registers the lifecycle
 * callbacks that drive it. openFile maps a URI path to a file under the data directory and refuses
 * paths that resolve outside it.
 */
package com.renvolia.framework.debug

import android.app.Application
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.hardware.Sensor
import android.hardware.SensorManager
import android.net.Uri
import android.os.ParcelFileDescriptor

import com.renvolia.framework.base.contentprovider.SimpleInitProvider
import com.renvolia.framework.base.debug.log.LogLevel

import appcontext.ContextHolder

import app.logging.AppLogger
import app.logging.LogConfig

import app.sensors.ShakeDetector

import logging.Logger

import java.io.File
import java.io.FileNotFoundException
import java.lang.ref.WeakReference

/**
 * Provider created at app startup. It initialises [Debug]: the log level and log caching read from the
 * manifest meta-data, shake detection and activity tracking. It also serves files from the app's data directory.
 *
 */
class InitProvider : SimpleInitProvider() {

    override fun onCreate(): Boolean {
        // Without an application context nothing is configured, yet onCreate still returns true.
        context?.applicationContext?.let { ctx ->
            Debug.appContext = WeakReference(ctx)
            val debug = Debug

            // LOG_LEVEL must be an Int used to look up LogLevel.statuses; missing or non-Int
            // metadata falls back to NONE.
            val logLevel =
                (debug.context?.let { Logger.getMetaData(it, "LOG_LEVEL") } as? Int)?.let { LogLevel.statuses[it] } ?: run {
                    LogLevel.NONE
                }
            // Missing or non-Boolean metadata means false; the shake flag below follows the same
            // rule.
            val cacheLogs = (debug.context?.let { Logger.getMetaData(it, "CACHE_LOGS") } as? Boolean)?.let { it } ?: run {
                false
            }
            debug.sendDebugOnShake = (debug.context?.let { Logger.getMetaData(it, "SEND_DEBUG_ON_SHAKE") } as? Boolean)?.let { it } ?: run {
                false
            }

            AppLogger.apply {
                // Installs the logger with the manifest settings before anything below logs.
                AppLogger.install(LogConfig(logLevel, cacheLogs))
                ContextHolder.logger = this
            }
            // Sensor fields are filled before the lifecycle callbacks are registered, so the first
            // onActivityResumed has a manager, sensor and listener to register.
            debug.sensorManager = ctx.getSystemService(Context.SENSOR_SERVICE) as SensorManager
            debug.accelerometer = debug.sensorManager?.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
            debug.shakeListener = ShakeDetector()
            debug.shakeListener?.listeners?.also {
                // The contains check keeps Debug from being added twice to the listener list.
                if (!it.contains(debug)) {
                    it.add(debug)
                }
            }
            // If the context is not an Application the cast fails, no resume callbacks arrive, and
            // shake detection never starts.
            try {
                (debug.context as Application).registerActivityLifecycleCallbacks(debug)
            } catch (ex: ClassCastException) {
                ex.printStackTrace()
            }

            // Logs the device summary once at startup.
            with(debug) { ctx.deviceInfo }.toString().also {
                Logger.log(debug, it)
            }
        }
        return true
    }


    /**
     * The URI path is taken as relative to the app's data directory.
     */
    @Throws(FileNotFoundException::class)
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor {
        val file = context?.let { ctx ->
            try {
                val packageName: String = ctx.packageName
                val pm: PackageManager? = ctx.packageManager
                val info: PackageInfo? = pm?.getPackageInfo(packageName, 0)
                val debugPackageName = info?.applicationInfo?.dataDir
                // A path that resolves outside the data directory becomes a FileNotFoundException
                // naming the URI.
                uri.path?.let { path -> resolveInside(debugPackageName, path) ?: throw FileNotFoundException(uri.toString()) }
            } catch (e: PackageManager.NameNotFoundException) {
                AppLogger.warningWithThrowable("Error Package name not found ", e)
                null
            }
        }

        // Opened read-only regardless of the requested mode.
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
    }

    /**
     * canonicalFile collapses .. and follows symlinks, so the check runs on the real location:
     * base /data/data/app with path /../other/x resolves to /data/data/other/x and yields null.
     * The trailing separator on the prefix stops /data/data/app2 from matching /data/data/app.
     * When baseDir is null the candidate comes from path alone and is returned unchecked.
     */
    private fun resolveInside(baseDir: String?, path: String): File? {
        val candidate = File(baseDir, path).canonicalFile
        if (baseDir == null) return candidate
        val base = File(baseDir).canonicalFile
        val prefix = if (base.path.endsWith(File.separator)) base.path else base.path + File.separator
        return if (candidate == base || candidate.path.startsWith(prefix)) candidate else null
    }
}
