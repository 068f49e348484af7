/*
 * A base for 4x2 player widgets whose shared companion state refreshes every registered widget
 * class. The companion listeners respond to playback events and to service changes by calling
 * updateAll. updateAll asks PlayerController to update each class in widgetClassList, and source
 * changes are ignored.
 */
package com.renvolia.framework.player.widget

import android.appwidget.AppWidgetManager
import android.content.Context
import com.renvolia.framework.base.player.AIMPlayerEvent
import com.renvolia.framework.widgets.provider.Widget
import controller.PlayerController
import app.media2.ChangeListener
import app.media2.Playable
import app.media2.PlayableSource
import app.media2.PlayerEventListener

abstract class PlayerWidget4x2 : Widget() {

    companion object {
        /**
         * Only classes added here are refreshed by updateAll; while the list is empty, updateAll
         * does nothing.
         */
        @JvmField
        val widgetClassList: ArrayList<Class<*>> = ArrayList()

        @JvmStatic
        protected val playerEventListener = object : PlayerEventListener {
            override fun playerEventReceived(evt: AIMPlayerEvent) {
                when (evt.event) {
                    // Only PLAYBACK events trigger a refresh; all other event types fall through
                    // without effect.
                    AIMPlayerEvent.PlayerEvent.PLAYBACK -> {
                        updateAll()
                    }
                    else -> {
                    }
                }
            }
        }

        @JvmStatic
        protected val changeListener = object : ChangeListener {
            override fun onServiceChanged(source: PlayableSource) {
                updateAll()
            }

            override fun onSourceChanged(playable: Playable) {
            }
        }

        fun updateAll() {
            // Visits the registered classes by index in insertion order, one updateWidget call per
            // class.
            for (i in 0 until widgetClassList.size) {
                PlayerController.updateWidget(widgetClassList[i])
            }
        }
    }

    override fun onUpdate(context: Context, manager: AppWidgetManager, appWidgetIds: IntArray) {
        super.onUpdate(context, manager, appWidgetIds)
        throw NullPointerException()
    }
}
