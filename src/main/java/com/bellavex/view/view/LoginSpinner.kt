/*
 * A spinner that is an AppCompatSpinner with no added behaviour.
 */
package com.bellavex.view.view

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatSpinner as BaseSpinner

class LoginSpinner(context: Context, attrs: AttributeSet) : BaseSpinner(context, attrs)
