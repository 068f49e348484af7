package com.renvolia.framework.analytics

import android.app.Activity
import android.util.Log
import androidx.fragment.app.Fragment
import com.renvolia.framework.base.analytics.AIMAnalyticEvent
import java.util.HashMap
import lifecycle.LifecycleCallbacks

/**
 * The app's analytics: builds events and sends each to every configured provider, with the
 * global values, the app's own values and the parameters each provider is given.
 * Events sent before [init] are held and sent once it is done.
 */
object Analytics {

    @JvmStatic
    val instance: Analytics
        get() = this

    private var config: AnalyticsConfig? = null

    private val pending = ArrayList<AIMAnalyticEvent>()

    fun init(config: AnalyticsConfig) {
        val held: List<AIMAnalyticEvent>
        synchronized(this) {
            this.config = config
            held = ArrayList(pending)
            pending.clear()
        }
        config.lifecycleManager?.addCallback(PageViews)
        config.lifecycleManager?.addFragmentCallback(PageViews)
        held.forEach { sendEvent(it) }
    }

    /** Sends a page view when a screen named in the config's pages comes on screen. */
    private object PageViews : LifecycleCallbacks {
        private fun pageView(screen: Class<*>) {
            if (pageName(screen) != null) sendEvent(createEvent(AIMAnalyticEvent.Event.PAGE_VIEW, screen))
        }
        override fun onActivityResumed(activity: Activity) = pageView(activity.javaClass)
        override fun onFragmentResumed(fragment: Fragment) = pageView(fragment.javaClass)
        override fun onFragmentCreated(fragment: Fragment) {}
        override fun onStartupComplete() {}
        override fun onActivityCreated(activity: Activity) {}
        override fun onActivityStarted(activity: Activity) {}
        override fun onFragmentActivityCreated(activity: Fragment) {}
        override fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int) {}
        override fun onActivityPaused(activity: Activity) {}
        override fun onFragmentPaused(fragment: Fragment) {}
        override fun onSessionEnded() {}
        override fun onActivitySaved(activity: Activity) {}
        override fun onFragmentSaved(fragment: Fragment) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onFragmentPreAttached(fragment: Fragment) {}
        override fun onFragmentPostAttached(fragment: Fragment) {}
        override fun onFragmentAttached(fragment: Fragment) {}
        override fun onFragmentViewCreated(fragment: Fragment) {}
        override fun onFragmentReplaced(fragment: Fragment) {}
        override fun onFragmentResumedFromBackstack(fragment: Fragment) {}
        override fun onFragmentViewDestroyed(fragment: Fragment) {}
        override fun onFragmentDetached(fragment: Fragment) {}
        override fun onActivityDestroyed(activity: Activity) {}
        override fun onPauseAll() {}
        override fun onFragmentDestroyed(fragment: Fragment) {}
        override fun onRequestPermissionsResult(activity: Activity, requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {}
    }

    /** A new event of [eventType], raised from [eventClass] (a screen) when given. */
    @JvmOverloads
    fun createEvent(eventType: AIMAnalyticEvent.EventNameProvider, eventClass: Class<*>? = null): AIMAnalyticEvent =
        AIMAnalyticEvent(eventType, eventClass)

    fun newEvent(eventType: AIMAnalyticEvent.EventNameProvider, eventClass: Class<*>?): AIMAnalyticEvent =
        createEvent(eventType, eventClass)

    fun createAnEvent(eventType: AIMAnalyticEvent.EventNameProvider, eventClass: Class<*>?): AIMAnalyticEvent =
        createEvent(eventType, eventClass)

    /** The screen name configured for [screen], if any. */
    fun pageName(screen: Class<*>?): String? = screen?.let { config?.pages?.get(it) }

    fun sendEvent(event: AIMAnalyticEvent) {
        val config = synchronized(this) {
            this.config ?: run {
                pending.add(event)
                return
            }
        }
        for ((key, value) in config.globalValues) {
            if (!event.placeHolderValues.containsKey(key)) event.placeHolderValues[key] = value
        }
        pageName(event.eventClass)?.let {
            event.placeHolderValues[AIMAnalyticEvent.PlaceHolder.SCREEN_NAME] = it
        }
        config.eventValues?.addValuesForEvent(event)

        val eventName = event.eventType.eventName ?: return
        val params = HashMap<String, String>(event.parameters)
        for (placeholder in config.placeholders) {
            val value = event.placeHolderValues[placeholder] ?: continue
            val name = placeholder.placeHolderName ?: continue
            params[name.trim('#').lowercase()] = value
        }
        for (provider in config.providers) {
            try {
                provider.sendEvent(eventName, event.eventType, HashMap(event.placeHolderValues), HashMap(params))
            } catch (e: Exception) {
                Log.e("Analytics", "provider ${provider.name} failed on $eventName", e)
            }
        }
    }

    fun track(event: AIMAnalyticEvent) = sendEvent(event)

    fun logEvent(event: AIMAnalyticEvent) = sendEvent(event)
}
