package util

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

// Whether a context belongs to an activity that is finishing or destroyed (images are then not loaded).

fun Context?.isDestroyed(): Boolean {
    var context = this
    while (context is ContextWrapper) {
        if (context is Activity) return context.isFinishing || context.isDestroyed
        context = context.baseContext
    }
    return context == null
}

fun Context?.isActivityDestroyed(): Boolean = isDestroyed()
