package com.norrilor.serendipity.internal.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.storage.ActionDatabase
import app.storage.ActionLock
import app.store.PreferenceStore
import notification.NotificationPresenter

/**
 * Woken by the alarm set for a scheduled notification: loads the action and shows its notification
 */
class SerendipityAlarmReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != ACTION_NOTIFICATION) return
        val actionId = intent.getStringExtra(EXTRA_ACTION_ID) ?: return
        val action = synchronized(ActionLock.actionLock) {
            ActionDatabase(context).getAction(actionId)
        } ?: return
        NotificationPresenter(context, PreferenceStore(context)).deliver(action)
    }

    companion object {
        const val ACTION_NOTIFICATION = "com.norrilor.serendipity.internal.NOTIFICATION"
        const val EXTRA_ACTION_ID = "EXTRA_SERENDIPITY_ACTION_ID"
    }
}
