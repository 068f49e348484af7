/*
 * Turns activity-recognition transition broadcasts into ActivityData records appended to the
 * shared registry's activityData list. A broadcast has to carry the expected action and the
 * transition-result extra, otherwise it is ignored. Each transition event in the result becomes
 * one record holding the receive time, a five-flag activity string and an ENTER, EXIT or UNKNOWN
 * label.
 */
package com.obleno.obfuscated.listeners

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.obleno.common.log.LogType
import com.obleno.datacollector.internal.model.ActivityData
import com.google.android.gms.location.ActivityTransition
import com.google.android.gms.location.ActivityTransitionResult
import com.google.android.gms.location.DetectedActivity
import logging.Logger
import compat.ParcelableExtras
import transitions.ListenerRegistry
import java.util.Date

class ActivityTransitionReceiver : BroadcastReceiver {
    private lateinit var listenerRegistry: ListenerRegistry
    constructor(listenerRegistry: ListenerRegistry) : super() {
        this.listenerRegistry = listenerRegistry
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // TextUtils.equals tolerates null, so a null intent or action also ends up here and
        // returns after logging.
        if (!TextUtils.equals("com.obleno.datacollector.TRANSITIONS_RECEIVER_ACTION", intent?.getAction())) {
            Logger.log(LogType.d, "ActivityTransition", "Unsupported action... Returning")
            return
        }
        // Returns without logging when the result extra is absent; from here on intent is
        // non-null.
        if (intent == null || !intent.hasExtra("com.google.android.location.internal.EXTRA_ACTIVITY_TRANSITION_RESULT")) {
            return
        }
        val result =
                if (intent.hasExtra("com.google.android.location.internal.EXTRA_ACTIVITY_TRANSITION_RESULT")) {
                    // The parcelable is read through the CREATOR; if it comes back null, no
                    // records are added.
                    ParcelableExtras.getParcelable(
                            intent,
                            "com.google.android.location.internal.EXTRA_ACTIVITY_TRANSITION_RESULT",
                            ActivityTransitionResult.CREATOR
                    )
                } else {
                    null
                }
        // Taken once per broadcast, so all events from one broadcast share this timestamp rather
        // than carrying their own times.
        val now = Date().time
        val events = result?.transitionEvents
        events?.forEach { event ->
            // One flag per activity, in order: still, running, walking, bicycle, vehicle
            listenerRegistry.activityData.add(ActivityData(now, StringBuilder("00000").apply {
                // Example: a WALKING event sets index 2, giving 00100; any activity type outside
                // these five leaves 00000.
                when (event.activityType) {
                    DetectedActivity.IN_VEHICLE -> 4
                    DetectedActivity.ON_BICYCLE -> 3
                    DetectedActivity.WALKING -> 2
                    DetectedActivity.RUNNING -> 1
                    DetectedActivity.STILL -> 0
                    else -> null
                }?.let { setCharAt(it, '1') }
            }.toString(), when (event.transitionType) {
                ActivityTransition.ACTIVITY_TRANSITION_ENTER -> "ENTER"
                ActivityTransition.ACTIVITY_TRANSITION_EXIT -> "EXIT"
                else -> "UNKNOWN"
            }))
        }
    }

}
