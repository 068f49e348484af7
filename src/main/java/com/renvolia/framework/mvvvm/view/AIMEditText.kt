/*
 * Edit text that routes editor actions to an AIMEditTextActionListener built around itself, and
 * exposes a nullable done-button listener for callers to set.
 */
package com.renvolia.framework.mvvvm.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

@SuppressLint("AppCompatCustomView")
class AIMEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
) :
    AppCompatEditText(context, attrs) {

    companion object {
        const val DEFAULT_ACTION = 0
    }

    interface OnDoneButtonListener {

        fun onDone()

    }

    /**
     * Left null until a caller assigns one.
     */
    var onDoneButtonListener: OnDoneButtonListener? = null

    init {
        setOnEditorActionListener(AIMEditTextActionListener(this))

    }
}
