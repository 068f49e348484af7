/*
 * Pauses progress tracking while the user drags the seek bar and, on release, seeks the listener's
 * player to the chosen percentage of its duration.
 */
package com.renvolia.framework.mvvvm.view

import android.widget.SeekBar

class AIMSeekBarChangeListener(private val listener: AIMSeekBar.SeekBarListener?) :
    SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {}

    override fun onStartTrackingTouch(seekBar: SeekBar) {
        listener?.disableTracking()
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        listener?.run {
            val position = seekBar.progress
            val duration = player?.duration ?: -1L
            // Progress is read as a percent of duration: at 40 on a 200000 ms track, 200000 / 100
            // * 40 gives 80000 ms.
            val seekToMillis = (duration / 100.0f * position).toLong()
            player?.seekTo(seekToMillis)
            progress.value = position
            enableTracking()
        }
    }
}
