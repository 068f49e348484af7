package viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bellavex.model.stacks.StackDataItem

/** The podcasts home: the podcast stack shown, and the screen that refreshes its binding. */
class PodcastViewModel : ViewModel() {

    var responder: Responder? = null

    var podcastStack: MutableLiveData<StackDataItem> = MutableLiveData()

    interface Responder {
        fun refreshBinding(owner: ViewModel)
    }

    override fun onCleared() {
        responder = null
        super.onCleared()
    }
}
