package com.renvolia.framework.mvvvm.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.lifecycle.MutableLiveData
import com.renvolia.framework.base.player.PlaybackController

class AIMSeekBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
) :
    AppCompatSeekBar(context, attrs) {

    /** What a seek bar drives: the player it seeks, the progress it shows, and whether the progress follows playback. */
    interface SeekBarListener {
        var player: PlaybackController?
        val progress: MutableLiveData<Int>
        /**
         * Both default methods toggle this flag, and implementers provide its storage.
         */
        var isTrackingEnabled: Boolean

        /** The user holds the bar: playback no longer moves it. */
        fun disableTracking() {
            isTrackingEnabled = false
        }

        /**
         * This undoes disableTracking, so playback moves the bar again.
         */
        fun enableTracking() {
            isTrackingEnabled = true
        }
    }

}
