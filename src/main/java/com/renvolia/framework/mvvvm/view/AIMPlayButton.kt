/*
 * Play button image view that reads play, stop and pause drawables from its XML attributes at
 * construction and passes each one to its setter.
 */
package com.renvolia.framework.mvvvm.view

import android.content.Context
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import com.renvolia.framework.base.player.AIMPlayerEvent
import com.renvolia.framework.mvvvm.AttrIds

open class AIMPlayButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
) :
    AIMImageView(context, attrs) {

    private var playState: AIMPlayerEvent.PlaybackState = AIMPlayerEvent.PlaybackState.UNKNOWN

    init {

        val typedArray = context.obtainStyledAttributes(
            attrs,
            AttrIds.attrsFirst,
            0, 0
        )

        setDrawables(typedArray)
        // Recycled only after all three drawables have been read.
        typedArray.recycle()

    }

    private fun setDrawables(typedArray: TypedArray) {

        // Indexes follow the order of AttrIds.attrsFirst: 1 is play, 2 is stop and 0 is pause; a
        // missing attribute arrives as null.
        setPlayDrawable(typedArray.getDrawable(1))
        setStopDrawable(typedArray.getDrawable(2))
        setPauseDrawable(typedArray.getDrawable(0))
    }

    fun setPlayDrawable(pPlayDrawable: Drawable?) {
    }

    fun setStopDrawable(pStopDrawable: Drawable?) {
    }

    fun setPauseDrawable(pPauseDrawable: Drawable?) {
    }


}
