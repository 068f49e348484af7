package com.bellavex.model.share

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import com.bellavex.model.analytics.BellaVexAnalytics
import com.bellavex.model.schedules.ScheduleRepo
import com.bellavex.model.user.ReportingManager
import com.renvolia.framework.analytics.Analytics
import logging.log

class ShareReceiver : BroadcastReceiver() {

    companion object {
        private var contentId = 0

        fun setContentId(id: Int) {
            contentId = id
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        log("Received intent after selection: ${intent.extras!!}")
        log("EXTRA_CHOSEN_COMPONENT: ${intent.extras!![Intent.EXTRA_CHOSEN_COMPONENT]!!}")
        val cn = intent.extras!![Intent.EXTRA_CHOSEN_COMPONENT] as ComponentName
        try {
            val ai = context.packageManager.getApplicationInfo(cn.packageName, 0)
            val shareAppName = context.packageManager.getApplicationLabel(ai).toString()
            log("shareAppName: $shareAppName")
            val event = Analytics.createEvent(BellaVexAnalytics.Event.SHARE_ITEM, null).also { event ->
                event.putPlaceHolderValue(BellaVexAnalytics.PlaceHolder.CONTENT_TITLE, intent.getStringExtra("CONTENT_TITLE") ?: "")
                event.putPlaceHolderValue(BellaVexAnalytics.PlaceHolder.CONTENT_TYPE, intent.getStringExtra("CONTENT_TYPE") ?: "")
                event.putPlaceHolderValue(BellaVexAnalytics.PlaceHolder.AUDIO_PLAYING, BellaVexAnalytics.isPlaying())
                event.putPlaceHolderValue(BellaVexAnalytics.PlaceHolder.SHOW, ScheduleRepo.getOnairShowName())
                event.putPlaceHolderValue(BellaVexAnalytics.PlaceHolder.ONAIR_SHOW_NAME, ScheduleRepo.getOnairShowName())
                event.putPlaceHolderValue(BellaVexAnalytics.PlaceHolder.PRESENTERS, ScheduleRepo.getOnairShowPresenters())
                event.putPlaceHolderValue(BellaVexAnalytics.PlaceHolder.SHARE_PLATFORM, shareAppName)
            }
            Analytics.logEvent(event)
            ReportingManager.reportShare(intent.getIntExtra("CONTENT_ID", 0), shareAppName)
        } catch (ignore: Exception) {
        }
    }

}
