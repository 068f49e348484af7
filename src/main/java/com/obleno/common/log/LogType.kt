package com.obleno.common.log

import android.util.Log

/** The ad SDK's log levels, each with its logcat priority. */
enum class LogType(val priority: Int) {
    v(Log.VERBOSE),
    d(Log.DEBUG),
    e(Log.ERROR);

    companion object {
        @JvmField
        val DEBUG = d
    }
}
