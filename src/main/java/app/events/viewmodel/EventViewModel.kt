/*
 * Holds the display state of one event screen as LiveData. init copies the event's fields into the
 * text values, wraps its HTML content in a page sized to the device, and clears the loading flag.
 * It also keeps the event, screen width and preferences on the view model for later readers.
 * eventItem is lateinit, so init must run before anything reads it, including the log line in
 * onCleared, which otherwise throws. The listener interface lets the view show an event or dismiss
 * itself.
 */
package app.events.viewmodel

import android.content.SharedPreferences
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import logging.Logger
import com.bellavex.model.events.EventItem

class EventViewModel: BaseViewModel<EventViewModel.EventViewListener>() {

    val titleText = MutableLiveData<String>()
    val subtitleText = MutableLiveData<String>()
    val dateText = MutableLiveData<String>()
    val durationText = MutableLiveData<String>()
    val descriptionText = MutableLiveData<String>()

    val isLoading = MutableLiveData<Boolean>()
    val isPlaying = MutableLiveData<Boolean>()
    val statusText = MutableLiveData<String>()
    val errorText = MutableLiveData<String>()

    var preferences: SharedPreferences? = null

    val chromeClient = ProgressChromeClient()

    /** The width of the screen the event's page is shown on, in pixels. */
    var screenWidth = 0

    /** Shows [event]: its title, venue, date and sale status, and its content as a page that fits the screen. */
    fun init(event: EventItem, screenWidth: Int, preferences: SharedPreferences?) {
        eventItem = event
        this.screenWidth = screenWidth
        this.preferences = preferences
        titleText.value = event.title
        subtitleText.value = event.venueLocation
        dateText.value = event.happeningAt
        statusText.value = event.saleStatus
        // Null content leaves descriptionText null rather than producing an empty page. Otherwise
        // content such as "<p>Hi</p>" becomes the body of a full HTML document, with every image
        // capped at the page width and its height kept in proportion.
        descriptionText.value = event.content?.let {
            "<html><head><meta name=\"viewport\" content=\"width=device-width\">" +
                "<style>img{max-width:100%;height:auto}</style></head><body>$it</body></html>"
        }
        isLoading.value = false
    }

    override fun onCleared() {
        Logger.log(this, "onCleared($eventItem)")
    }

    /**
     * ViewModel listener interface.
     */
    interface EventViewListener : BaseViewModel.ViewModelListener<EventViewModel> {
        fun showEventItem(eventItem: EventItem)
        fun dismiss()
    }

    inner class ProgressChromeClient : WebChromeClient() {

        override fun onProgressChanged(view: WebView, newProgress: Int) {
        }
    }

    lateinit var eventItem : EventItem
}
