/*
 * Receives widget broadcasts and passes recognised playback actions to a shared
 * PendingActionStore, which only logs them. An action is recognised when it equals this receiver's
 * fully qualified class name followed by ".action." and one of PLAY, STOP, NEXT, PREVIOUS,
 * FORWARD, REWIND, PAUSE or DISCONNECT.
 */
package com.renvolia.framework.player.widget

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import logging.Logger

class WidgetActionReceiver : BroadcastReceiver() {

    companion object {
        /**
         * Lives in the companion, so every receiver instance shares one store.
         */
        val store = PendingActionStore()
    }

    override fun onReceive(context: Context?, intent: Intent?) {

        // A null intent or null action ends handling before anything is logged.
        if (intent == null) return
        val action = intent.action ?: return

        // Logged before matching, so unrecognised actions are recorded too and then ignored.
        Logger.log(store, "handle playback action: ${action}")

        when {
            // For example, "com.renvolia.framework.player.widget.WidgetActionReceiver.action.PLAY"
            // matches this branch.
            action == "${WidgetActionReceiver::class.java.name}.action.PLAY" -> {
                store.storePendingAction(action)
            }
            action == "${WidgetActionReceiver::class.java.name}.action.STOP" -> {
                store.storePendingAction(action)
            }
            action == "${WidgetActionReceiver::class.java.name}.action.NEXT" -> {
                store.storePendingAction(action)
            }
            action == "${WidgetActionReceiver::class.java.name}.action.PREVIOUS" -> {
                store.storePendingAction(action)
            }
            action == "${WidgetActionReceiver::class.java.name}.action.FORWARD" -> {
                store.storePendingAction(action)
            }
            action == "${WidgetActionReceiver::class.java.name}.action.REWIND" -> {
                store.storePendingAction(action)
            }
            action == "${WidgetActionReceiver::class.java.name}.action.PAUSE" -> {
                store.storePendingAction(action)
            }
            action == "${WidgetActionReceiver::class.java.name}.action.DISCONNECT" -> {
                store.storePendingAction(action)
            }
        }
    }

    class PendingActionStore() {
        /**
         * Only logs the action; nothing is kept for later.
         */
        fun storePendingAction(action: String) {
            Logger.log(this, "Store pending playback action $action")
        }
    }
}
