package app.live

import androidx.lifecycle.ViewModel
import app.base.BaseViewModel
import com.bellavex.model.analytics.BellaVexAnalytics
import com.bellavex.model.live.LiveItem
import com.renvolia.framework.analytics.Analytics

/**
 * A live video: the item shown, when it was opened, and the start/stop tracking of its playback.
 */
class LiveItemVM : BaseViewModel<LiveItemVM.LiveItemListener>() {

    /** The live video screen. */
    interface LiveItemListener {
        fun bindViewModel(vm: ViewModel)
        fun onClose()

        /** The play button over the video's image. */
        fun onPlay() {
            android.util.Log.d("LiveItemVM", "${javaClass.simpleName} has no handler for 'play'")
        }
    }

    var liveItem: LiveItem? = null

    /** When the video was opened (ms). */
    var startTime: Long = 0L

    /** Tracks the video starting or stopping at [currentSecond] of its [duration] (seconds). */
    fun trackEvent(event: BellaVexAnalytics.Event, currentSecond: Int, duration: Int) {
        val item = liveItem ?: return
        val analyticEvent = Analytics.instance.createEvent(event, null)
        analyticEvent.placeHolderValues[BellaVexAnalytics.PlaceHolder.CONTENT_ID] = item.id?.toString() ?: ""
        analyticEvent.placeHolderValues[BellaVexAnalytics.PlaceHolder.CONTENT_TITLE] = item.title ?: ""
        analyticEvent.placeHolderValues[BellaVexAnalytics.PlaceHolder.CONTENT_TYPE] = "live_video"
        analyticEvent.placeHolderValues[BellaVexAnalytics.PlaceHolder.TIMER_DURATION] = "$currentSecond/$duration"
        Analytics.instance.track(analyticEvent)
    }
}
