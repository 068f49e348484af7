package com.renvolia.framework.analytics

import android.util.Log
import com.renvolia.framework.base.analytics.AIMAnalyticEvent
import java.util.HashMap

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
        held.forEach { sendEvent(it) }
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
