/*
 * Tracks activity and app lifecycle for the whole app as one shared object: each activity callback
 * updates the counters in ActivityState and forwards the event to every registered
 * LifecycleCallbacks. It also remembers the most recently created or resumed activity through a
 * weak reference. For each AppCompatActivity it attaches a FragmentLifecycleDispatcher, which is
 * kept in a map keyed by that activity until the activity is destroyed. When the open-activity
 * count drops to zero on destroy, the ExitHandler given to setAppCloseBehaviour chooses how the
 * app exits. The ON_START and ON_STOP handlers set the foreground flag behind isInForeground and
 * isInBackground.
 */
package com.renvolia.framework.lifecycle

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.renvolia.framework.base.core.lifecycle.AIMActivityLifecycleState
import com.renvolia.framework.utils.androidauto.ConnectionMonitor
import java.lang.ref.WeakReference
import java.util.HashMap
import java.util.concurrent.CopyOnWriteArrayList
import app.fragment.ActivityState
import app.fragment.AppContextHolder
import app.fragment.FragmentLifecycleDispatcher
import app.startup.ExitHandler
import lifecycle.ActivityProvider
import lifecycle.LifecycleCallbacks
import playback.AndroidAutoState
import en.ScreenTrackable
import logging.Logger

object AppLifecycleManager : ActivityProvider, Application.ActivityLifecycleCallbacks, LifecycleObserver {

    @JvmField val instance: AppLifecycleManager = this

    private val activityState = ActivityState()

    /**
     * Weak, so a finished activity can still be collected; getCurrentActivity then returns null.
     */
    var currentActivityRef: WeakReference<Activity>? = null

    /**
     * CopyOnWriteArrayList means each for loop walks a snapshot, so a listener can add or remove
     * listeners during dispatch without a ConcurrentModificationException.
     */
    internal val callbacks = CopyOnWriteArrayList<LifecycleCallbacks>()
    internal val fragmentCallbacks = CopyOnWriteArrayList<LifecycleCallbacks>()
    /**
     * Entries are removed in onActivityDestroyed, so the map holds its strong reference to an
     * activity only while that activity is alive.
     */
    internal val fragmentCallbackMap = HashMap<Activity, FragmentLifecycleDispatcher>()

    private var lifecycle: AIMActivityLifecycleState = AIMActivityLifecycleState.UNKNOWN

    private val backPressCallback = BackPressCallback()

    /**
     * Stays null until setAppCloseBehaviour is called; while it is null, reaching zero open
     * activities triggers no exit action.
     */
    internal var appCloseBehaviour: ExitHandler? = null

    /**
     * While enabled, a back press that reaches this callback is consumed and nothing happens.
     */
    class BackPressCallback :
        OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // Do nothing, just prevent default behavior
        }
    }

    /**
     * Reads the weak reference that LifecycleInitializer stores and returns null if its referent
     * has been cleared.
     */
    override val context: Context?
        get() = AppContextHolder.context.get()

    /*
     * ActivityLifecycleCallbacks
     */
    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
        Logger.debug(this, "onActivityCreated : ${Logger.describe(activity)}")
        lifecycle = AIMActivityLifecycleState.UNKNOWN
        if (activity is AppCompatActivity) {
            // The dispatcher gets a copy of fragmentCallbacks taken now, so later removals from
            // the shared list do not reach it; true also covers nested child fragments.
            val dispatcher = FragmentLifecycleDispatcher(CopyOnWriteArrayList(fragmentCallbacks))

            fragmentCallbackMap[activity] = dispatcher

            activity.supportFragmentManager.registerFragmentLifecycleCallbacks(dispatcher, true)
        }

        activityState.running = false
        // Counts activities created but not yet destroyed; for example, two creates and one
        // destroy leave 1.
        activityState.openActivityCount++
        currentActivityRef = WeakReference(activity)
        if (activity is ScreenTrackable) {
            WeakReference(activity)
        }

        // Listeners run after currentActivityRef is updated, so getCurrentActivity called inside a
        // listener returns this activity.
        for (callbacks in callbacks) callbacks.onActivityCreated(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        Logger.debug(this, "onActivityDestroyed : ${Logger.describe(activity)}")

        lifecycle = AIMActivityLifecycleState.UNKNOWN
        // The guard keeps the count at zero or above if more destroys arrive than creates.
        if (activityState.openActivityCount > 0) activityState.openActivityCount--
        for (callbacks in callbacks) callbacks.onActivityDestroyed(activity)
        // At zero open activities: if running is set, handleExitFromBackPress runs; otherwise
        // handleExitFromTaskRemove runs only when no car is connected. With a car connected,
        // neither runs.
        if (activityState.openActivityCount == 0 && activityState.running) {
            appCloseBehaviour?.handleExitFromBackPress(activity)
        } else {
            if (activityState.openActivityCount == 0 && !ConnectionMonitor.isCarConnected(activity)) {
                appCloseBehaviour?.handleExitFromTaskRemove()
            }
        }
        // Clearing the listeners and removing the entry drop both strong links to the destroyed
        // activity.
        val dispatcher = fragmentCallbackMap[activity]
        dispatcher?.listeners?.clear()
        fragmentCallbackMap.remove(activity)
    }

    override fun onActivityPaused(activity: Activity) {
        Logger.debug(this, "onActivityPaused : ${Logger.describe(activity)}")
        lifecycle = AIMActivityLifecycleState.UNKNOWN
        for (callbacks in callbacks) callbacks.onActivityPaused(activity)
        // The single shared callback object is removed on every pause and added again on resume,
        // so it is attached to only one activity at a time.
        backPressCallback.remove()

    }

    override fun onActivityResumed(activity: Activity) {
        Logger.debug(this, "onActivityResumed : ${Logger.describe(activity)}")
        lifecycle = AIMActivityLifecycleState.UNKNOWN
        // Resume also updates the reference, so the activity that resumed last replaces the one
        // created last.
        currentActivityRef = WeakReference(activity)
        if (activity is ScreenTrackable) {
            WeakReference(activity)
        }
        for (callbacks in callbacks) callbacks.onActivityResumed(activity)
        createBackPressedCallback(activity)
    }

    private fun createBackPressedCallback(activity: Activity) {
        if (activity is AppCompatActivity) {
            // The callback is added disabled, so the dispatcher skips it until it is enabled;
            // binding it to the activity as lifecycle owner also removes it when that activity is
            // destroyed.
            backPressCallback.isEnabled = false
            activity.onBackPressedDispatcher.addCallback(activity, backPressCallback)
        }
    }


    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        Logger.debug(this, "onActivitySaveInstanceState : ${Logger.describe(activity)}")
        for (callbacks in callbacks) callbacks.onActivitySaved(activity)
    }

    override fun onActivityStarted(activity: Activity) {
        Logger.debug(this, "onActivityStarted : ${Logger.describe(activity)}")
        lifecycle = AIMActivityLifecycleState.UNKNOWN
        // Counts activities started but not yet stopped; onActivityStopped keeps it from going
        // below zero.
        activityState.startedActivityCount++
        for (callbacks in callbacks) callbacks.onActivityStarted(activity)
    }

    override fun onActivityStopped(activity: Activity) {
        Logger.debug(this, "onActivityStopped : ${Logger.describe(activity)}")
        lifecycle = AIMActivityLifecycleState.UNKNOWN
        if (activityState.startedActivityCount > 0) activityState.startedActivityCount--
        for (callbacks in callbacks) callbacks.onActivityStopped(activity)
    }

    /*
     * LifecycleObserver
     */
    @Suppress("unused")
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onMoveToBackground() {
        Logger.debug(this, "onMoveToBackground()")
        // This handler and onMoveToForeground are the only places that set the flag read by
        // isInForeground and isInBackground.
        activityState.foreground = false
        for (callbacks in callbacks) callbacks.onPauseAll()
    }

    @Suppress("unused")
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onMoveToForeground() {
        Logger.debug(this, "onMoveToForeground()")
        activityState.foreground = true
        // Runs on every move to the foreground, not only the first one.
        for (callbacks in callbacks) callbacks.onStartupComplete()
    }

    override fun addFragmentCallback(callback: LifecycleCallbacks) {
        // Adding the same callback twice does nothing.
        if (fragmentCallbacks.contains(callback)) return
        fragmentCallbacks.add(callback)
        // Only the current activity's dispatcher receives the new callback, because other
        // dispatchers copied the list when they were created; if there is no current activity, the
        // lookup returns null and nothing is added.
        fragmentCallbackMap[getCurrentActivity()]?.let { dispatcher ->
            if (!dispatcher.listeners.contains(callback)) {
                dispatcher.listeners.add(callback)
            }
        }
    }


    override fun addCallback(callback: LifecycleCallbacks) {
        if (callbacks.contains(callback)) return
        callbacks.add(callback)
    }

    /** Those told of the answers to the app's runtime permission requests. */
    internal val permissionListeners = CopyOnWriteArrayList<app.permission.PermissionCallback>()

    override fun addListener(listener: app.permission.PermissionCallback) {
        // addIfAbsent skips a listener that is already in the list.
        permissionListeners.addIfAbsent(listener)
    }

    override fun isInForeground(): Boolean {
        return activityState.foreground
    }

    override fun isInBackground(): Boolean {
        return !activityState.foreground
    }

    override fun getCurrentActivity(): Activity? {
        return currentActivityRef?.get()
    }

    override fun removeWatcher() {
        // Removes the AndroidAutoState object from the activity callbacks; does nothing if it is
        // not registered.
        callbacks.remove(AndroidAutoState)
    }

    override fun setAppCloseBehaviour(appCloseBehaviour: ExitHandler) {
        // Replaces any previously set handler.
        this.appCloseBehaviour = appCloseBehaviour
    }
}
