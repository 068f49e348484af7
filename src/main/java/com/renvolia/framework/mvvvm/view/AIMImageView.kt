/*
 * Open AppCompat image view with no added behaviour, serving as the base of AIMPlayButton.
 */
package com.renvolia.framework.mvvvm.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

open class AIMImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
) :
    AppCompatImageView(context, attrs) {

}
