package video

import app.base.BaseViewModel
import com.bellavex.model.analytics.BellaVexAnalytics
import com.bellavex.model.live.LiveItem
import com.renvolia.framework.analytics.Analytics

/** A live video page: the live item it shows, when it was opened, and the tracking of the video's start and stop. */
class LiveItemVM : BaseViewModel<LiveItemVM.LiveItemListener>() {

    interface LiveItemListener : BaseViewModel.ViewModelListener<LiveItemVM> {
        fun onClose()

        /** The play button on the video's thumbnail; views whose player starts the video itself leave it. */
        fun onPlay() {
        }
    }

    var liveItem: LiveItem? = null

    /** When the page was opened (ms). */
    var startTime: Long = 0L

    /** Sends [event] for the live item, at [position] of [duration] seconds of the video. */
    fun trackEvent(event: BellaVexAnalytics.Event, position: Int, duration: Int) {
        val item = liveItem ?: return
        val analyticsEvent = Analytics.createEvent(event, null)
        analyticsEvent.putPlaceHolderValue(BellaVexAnalytics.PlaceHolder.CONTENT_ID, item.getId())
        analyticsEvent.putPlaceHolderValue(BellaVexAnalytics.PlaceHolder.CONTENT_TITLE, item.title ?: "")
        analyticsEvent.putPlaceHolderValue(BellaVexAnalytics.PlaceHolder.CONTENT_TYPE, "Live Video")
        analyticsEvent.putPlaceHolderValue(BellaVexAnalytics.PlaceHolder.PODCAST_TOTAL_DURATION, duration.toString())
        analyticsEvent.parameters["position"] = position.toString()
        Analytics.sendEvent(analyticsEvent)
    }
}
