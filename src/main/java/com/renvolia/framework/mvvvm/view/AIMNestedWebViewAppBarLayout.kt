/*
 * App bar behaviour that tells a nested TouchInterceptWebView, on every pre-scroll, whether its
 * top has reached the toolbar's bottom edge on screen. The toolbar is found once by searching the
 * app bar's view tree and is then cached. Without a toolbar the behaviour returns before any
 * scroll handling. The web view's flag is set before the default app bar handling runs.
 */
package com.renvolia.framework.mvvvm.view

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout

open class AIMNestedWebViewAppBarLayout {

    open class Behavior : AppBarLayout.Behavior() {

        private var toolbar: Toolbar? = null

        override fun onNestedPreScroll(
            coordinatorLayout: CoordinatorLayout,
            child: AppBarLayout,
            target: View,
            dxConsumed: Int,
            dyConsumed: Int,
            consumed: IntArray,
            type: Int
        ) {
            toolbar?.let {} ?: run {
                toolbar = findToolbar(child) ?: return
            }
            val locAppl = IntArray(2)
            toolbar?.getLocationOnScreen(locAppl)
            val locNest = IntArray(2)
            target.getLocationOnScreen(locNest)
            val toolbarBottom = locAppl[1] + (toolbar?.height ?: 0)
            val locScroll = IntArray(2)
            val nestedTop = locNest[1]
            child.getLocationOnScreen(locScroll)
            // Scroll targets other than TouchInterceptWebView make this cast throw.
            val nestedWebView: TouchInterceptWebView = target as TouchInterceptWebView
            // A toolbar top of 100 and height of 56 give a bottom of 156; a target top of 150
            // sends true, and 160 sends false.
            if (nestedTop <= toolbarBottom) {
                nestedWebView.setInterceptMoves(dyConsumed, true)
            } else {
                nestedWebView.setInterceptMoves(dyConsumed, false)
            }
            super.onNestedPreScroll(
                coordinatorLayout,
                child,
                target,
                dxConsumed,
                dyConsumed,
                consumed,
                type
            )
        }

        companion object {
            /**
             * The search is depth-first: a nested group is searched fully before later siblings,
             * and the first Toolbar found is returned, or null if there is none.
             */
            fun findToolbar(viewGroup: ViewGroup): Toolbar? {
                val childCount = viewGroup.childCount
                var result: Toolbar? = null
                var v: View
                for (i in 0 until childCount) {
                    if (result != null) {
                        break
                    }
                    v = viewGroup.getChildAt(i)
                    result = if (v is Toolbar) {
                        v
                    } else {
                        if (v is ViewGroup) {
                            findToolbar(v)
                        } else {
                            continue
                        }
                    }
                }
                return result
            }
        }

    }

}
