/*
 * Turns 0..100 seek bar progress into a dB value shown on the bar.
 */
package com.renvolia.framework.mvvvm.view

import kotlin.math.roundToInt

class AIMEqualizerBarSetOnSeekBarChangeListenerClosure(
    private val bar: AIMEqualizerBar,
    private val progressChanged: AIMEqualizerBar.EqualizerBarListener?,
) : Function1<Int, Unit> {
    override fun invoke(progress: Int) {

        // Ignores progress until both range and minDB are set.
        val range = bar.range ?: return
        val minDB = bar.minDB ?: return

        // Maps the 0..100 progress onto the dB range starting at minDB
        val dB = (minDB + range.div(100f).times(progress).roundToInt())

        // Rewrites the text only when the value changes or on the first value; minDB -12, range 24
        // and progress 25 give -6.
        bar.dB?.let {
            if (dB != it) {
                bar.binding.setDbText("${dB}dB")
                bar.dB = dB
            }
        } ?: run {
            bar.binding.setDbText("${dB}dB")
            bar.dB = dB
        }

    }
}
