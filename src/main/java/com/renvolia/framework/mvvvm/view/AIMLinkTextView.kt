/*
 * Text view that uses AimTextView's tag font lookup, never scrolls horizontally and takes text
 * sizes in sp.
 */
package com.renvolia.framework.mvvvm.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue

class AIMLinkTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
) :
    AimTextView(context, attrs) {

    interface LinkClickListener {

        fun onLinkClick()

    }


    override fun canScrollHorizontally(direction: Int): Boolean {

        return false
    }

    fun setTextSize(pTextSize: Float?) {
        // A null size is applied as 0 sp.
        setTextSize(TypedValue.COMPLEX_UNIT_SP, pTextSize ?: 0f)
    }

}
