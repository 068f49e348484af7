/*
 * AppCompat spinner with no added behaviour, built through the context and attribute set
 * constructor that layout inflation calls.
 */
package com.renvolia.framework.mvvvm.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatSpinner

@SuppressLint("AppCompatCustomView")
class AIMSpinner
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet) :
    AppCompatSpinner(context, attrs)
