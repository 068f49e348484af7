package com.renvolia.framework.mvvvm.view

import android.widget.SeekBar
import androidx.databinding.BindingAdapter
import app.player.PlaybackViewModel

/**
 * Binds a seek bar to the playback it shows: while the user drags the thumb, the player's progress updates stop
 * moving it, and start again once the thumb is let go
 */
object SeekBarBindingAdapter {

    @JvmStatic
    @BindingAdapter("seekBarListener")
    fun setSeekBarListener(seekBar: SeekBar, listener: AIMSeekBar.SeekBarListener?) {
        val playback = listener as? PlaybackViewModel
        if (playback == null) {
            seekBar.setOnSeekBarChangeListener(null)
            return
        }
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(bar: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) playback.progress.value = progress
            }

            override fun onStartTrackingTouch(bar: SeekBar) {
                playback.isTrackingEnabled = false
            }

            override fun onStopTrackingTouch(bar: SeekBar) {
                playback.isTrackingEnabled = true
            }
        })
    }
}
