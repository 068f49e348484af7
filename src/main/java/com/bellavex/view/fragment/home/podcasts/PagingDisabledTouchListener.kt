package com.bellavex.view.fragment.home.podcasts

import android.view.MotionEvent
import android.view.View

/** Keeps a tab from being tapped while paging is disabled: it takes every touch itself. */
class PagingDisabledTouchListener : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent?): Boolean = true
}
