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
