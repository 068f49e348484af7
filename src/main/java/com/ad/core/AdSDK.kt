/*
 * Holds process-wide SDK state: the application context, the most recently resumed activity, the
 * analytics collector and a foreground flag. initialize first runs cleanup to tear down any
 * earlier setup, then registers activity callbacks and a process lifecycle observer, installs a
 * fresh AnalyticsHub and adds ErrorReporter and CoreModule to ModuleManager. The observer flips
 * isInForeground on process start and stop, mirrors it into CommonContext and notifies weakly held
 * ProcessStateListeners. applicationName and applicationVersion read from the stored context and
 * return empty strings when no context is set.
 */
package com.ad.core

import adcompanion.ErrorReporter
import analytics.AnalyticsHub
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import com.ad.core.companion.AdCompanionOptions
import com.ad.core.macro.UrlEventDispatcher
import com.ad.core.module.ModuleManager
import com.obleno.common.CommonContext
import com.obleno.common.analytics.AnalyticsCollectorForModules
import com.obleno.common.log.LogType
import coremodule.CoreModule
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList
import logging.Logger

object AdSDK {

    private var appContext: Context? = null

    var integratorContext: IntegratorContext? = null

    /**
     * Replaced on every resume and held weakly so the SDK does not keep an activity alive; callers
     * must handle get() returning null once the activity is collected.
     */
    var currentActivity: WeakReference<Activity?>? = null
        private set

    var analytics: AnalyticsCollectorForModules? = null
        private set

    var xpaid: String? = null

    /**
     * Only onActivityResumed does any work; the other callbacks are empty.
     */
    private val activityLifecycleCallbacks = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

        override fun onActivityStarted(activity: Activity) {}

        override fun onActivityResumed(activity: Activity) {
            currentActivity = WeakReference(activity)
        }

        override fun onActivityPaused(activity: Activity) {}

        override fun onActivityStopped(activity: Activity) {}

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

        override fun onActivityDestroyed(activity: Activity) {}
    }

    @OptIn(ExperimentalIntegrator::class)
    internal var optimizeCompanionDisplay = true

    internal val appLifecycleObserver = object : LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        fun onStart() {
            Logger.log(LogType.DEBUG, "AdSDK lifecycle", "Foreground")
            isInForeground = true
            // Iteration runs over a snapshot of the copy-on-write list, and listeners already
            // collected are skipped by the null-safe call.
            listenerList.forEach { ref ->
                val state = ref.get()
                state?.onUpdateProcessState(isInForeground)
            }
            // On start, CommonContext is updated after the listeners are notified; on stop it is
            // updated before them.
            CommonContext.setIsInForeground(true)
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
        fun onStop() {
            Logger.log(LogType.DEBUG, "AdSDK lifecycle", "Background")
            isInForeground = false
            CommonContext.setIsInForeground(false)
            listenerList.forEach { ref ->
                val state = ref.get()
                state?.onUpdateProcessState(isInForeground)
            }
        }
    }

    interface ProcessStateListener {
        fun onUpdateProcessState(inForeground: Boolean)
    }

    var isInForeground = false
        private set
    /**
     * Entries are weak, so a listener that is never removed can still be collected; dead entries
     * are pruned whenever a listener is added or removed.
     */
    internal var listenerList = CopyOnWriteArrayList<WeakReference<ProcessStateListener>>()

    /**
     * Resets caches, error reporting, URL events, modules and analytics, and detaches both
     * lifecycle hooks, leaving no context behind.
     */
    fun cleanup() {
        CoreModule.primaryCache.clear()
        CoreModule.secondaryCache.clear()
        CoreModule.tertiaryCache.clear()
        ErrorReporter.reset()
        UrlEventDispatcher.cleanup()
        ModuleManager.removeAll()
        analytics = null
        CommonContext.setAnalytics(null)
        xpaid = null
        (appContext as? Application)?.let { application ->
            application.unregisterActivityLifecycleCallbacks(activityLifecycleCallbacks)
        }
        ProcessLifecycleOwner.get().lifecycle.removeObserver(appLifecycleObserver)
        appContext = null
        CommonContext.setMainContext(null)
    }

    fun initialize(context: Context) {
        // Running cleanup first keeps repeated initialize calls from registering the callbacks and
        // observer twice and drops the previous run's caches and modules.
        cleanup()
        appContext = context.applicationContext

        // CommonContext receives the context as passed, while appContext keeps its application
        // context.
        CommonContext.setMainContext(context)
        (appContext as? Application)?.let { application ->
            application.registerActivityLifecycleCallbacks(activityLifecycleCallbacks)
        }
        // Adding an observer brings it up to the current lifecycle state, so if the process is
        // already started onStart runs here and sets isInForeground before the next line reads it.
        ProcessLifecycleOwner.get().lifecycle.addObserver(appLifecycleObserver)
        CommonContext.setIsInForeground(isInForeground)

        analytics = AnalyticsHub()
        CommonContext.setAnalytics(analytics)

        ModuleManager.add(ErrorReporter)
        ModuleManager.add(CoreModule)
    }

    @OptIn(ExperimentalIntegrator::class)
    fun setAdCompanionOptions(adCompanionOptions: AdCompanionOptions) {
        ErrorReporter.setup(adCompanionOptions)
        optimizeCompanionDisplay = adCompanionOptions.optimizeCompanionDisplay
    }

    /**
     * Removing during the loop is allowed because the copy-on-write iterator walks a fixed
     * snapshot.
     */
    private fun purgeDeadListeners() {
        for (listenerRef in listenerList) {
            if (listenerRef.get() == null) {
                listenerList.remove(listenerRef)
            }
        }
    }

    fun addListener(listener: ProcessStateListener) {
        purgeDeadListeners()
        for (listenerRef in listenerList) {
            // Matching uses equals, so a listener already present is not added a second time.
            if (listenerRef.get() == listener) {
                return
            }
        }
        val weakListener = WeakReference(listener)
        listenerList.add(weakListener)
    }

    fun removeListener(listener: ProcessStateListener) {
        purgeDeadListeners()
        for (listenerRef in listenerList) {
            // The loop keeps going after a match, so every entry equal to the listener is removed.
            if (listenerRef.get() == listener) {
                listenerList.remove(listenerRef)
            }
        }
    }

    val applicationContext: Context?
        get() = appContext

    val applicationName: String
        get() {
            appContext?.let { context ->
                val applicationInfo = context.applicationInfo
                val stringId = applicationInfo.labelRes
                // A labelRes of 0 means no string resource, so the plain label is used; if that
                // label is null, the result is the text "null".
                return if (stringId == 0) applicationInfo.nonLocalizedLabel.toString() else context.getString(
                    stringId
                )
            }
            return ""
        }

    val applicationVersion: String
        get() {
            appContext?.let { context ->
                try {
                    // A null versionName becomes an empty string; a missing package prints the
                    // stack trace and falls through to the empty result.
                    return context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
                } catch (e: PackageManager.NameNotFoundException) {
                    e.printStackTrace()
                }
            }
            return ""
        }
}
