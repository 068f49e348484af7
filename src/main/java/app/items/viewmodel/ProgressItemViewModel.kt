/*
 * Holds the state of a row that shows progress: text values, an image text, and playing, paused
 * and buffering flags that start false. A handler-driven runnable reposts itself every second once
 * posted. onCleared clears contentViewModel and removes that runnable so no further runs are
 * queued.
 */
package app.items.viewmodel

import android.os.Handler
import androidx.lifecycle.MutableLiveData
import logging.Logger
import com.bellavex.model.BaseItem

class ProgressItemViewModel(item: BaseItem?, data: List<BaseItem>, enableDefaultClick: Boolean): ItemViewModel(item, enableDefaultClick) {

    val item = item
    val items = data

    val titleText = MutableLiveData<String>()
    val subtitleText = MutableLiveData<String>()
    val dateText = MutableLiveData<String>()
    val durationText = MutableLiveData<String>()
    val imageText = MutableLiveData<String>()

    val isPlaying = MutableLiveData<Boolean>(false)
    val isPaused = MutableLiveData<Boolean>(false)
    val isBuffering = MutableLiveData<Boolean>(false)

    val handler = Handler()

    // repeating progress timer task
    val progressTask: Runnable = object : Runnable {
        override fun run() {
            // Each run queues the next one 1000 ms later, so once started it keeps running until
            // removeCallbacks is called.
            handler.postDelayed(this, 1000L)
        }
    }

    override fun onCleared() {
        super.onCleared()

        contentViewModel.onCleared()

        // stop the progress timer task
        Logger.log(this, "stopProgressTimerTask()")
        handler.removeCallbacks(progressTask)
    }

}
