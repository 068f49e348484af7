/*
 * Frame layout that inflates the equalizer bar layout into itself and forwards band text and seek
 * bar listeners to the resulting binding. Its dB fields are nullable, and the seek bar closure
 * reads and writes them.
 */
package com.renvolia.framework.mvvvm.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import com.nornevan.c98fm.R
import databinding.EqualizerBarBinding

class AIMEqualizerBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
) :
    FrameLayout(context, attrs) {

    interface EqualizerBarListener

    lateinit var binding: EqualizerBarBinding
    var minDB: Int? = null
    var range: Int? = null
    var maxDB: Int? = null
    var dB: Int? = null

    init {
        val li = getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)
        binding = DataBindingUtil.inflate(li as LayoutInflater, R.layout.equalizer_bar, this, true, null)
    }

    fun setFrequencyBand(band: Int?) {
        // A null band is shown as the text null followed by Hz.
        binding.setFrequencyText("${band}Hz")
    }

    fun setOnSeekBarChangeListener(listener: Function1<Int, Unit>) =
        binding.seekBar.run { onProgressChangeListener = listener }
}
