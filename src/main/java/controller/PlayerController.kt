package controller

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import com.renvolia.framework.player.Player

/** Drives the player's home screen widgets from the player's state. */
object PlayerController {

    /** Asks every placed widget of [widgetClass] to redraw itself. */
    @JvmStatic
    fun updateWidget(widgetClass: Class<*>) {
        val context = Player.getContext() ?: return
        val ids = AppWidgetManager.getInstance(context).getAppWidgetIds(ComponentName(context, widgetClass))
        if (ids.isEmpty()) return
        context.sendBroadcast(
            Intent(context, widgetClass)
                .setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids)
        )
    }
}
