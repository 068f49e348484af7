package com.renvolia.framework.mvvvm.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatSeekBar

class AIMSeekBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
) :
    AppCompatSeekBar(context, attrs) {

    interface SeekBarListener

}
