package app.measurement

import android.content.SharedPreferences
import com.google.android.gms.internal.ads.ih_2
import org.json.JSONObject

/**
 * The ad settings kept in the "admob" shared preferences, loaded by [MeasurementTask] (mode 0) under the lock [a];
 * [k] marks them loaded and wakes whoever waits for them.
 */
class p0_2 {
    @JvmField val a = Any()
    lateinit var f: SharedPreferences
    lateinit var g: SharedPreferences.Editor
    var h = true
    var s = false
    var i: String? = ""
    var k = false
    var t = false
    var j: String? = ""
    var p = -1
    var l = ih_2("", 0L)
    var m = 0L
    var o = 0
    var n = -1L
    var q: MutableSet<String>? = HashSet()
    var u: String? = null
    var w = -1
    var x = -1
    var y = 0L
    var v: String? = "{}"
    var r = JSONObject()
    @Volatile var loaded = false
        private set

    /** Marks the settings loaded and wakes the threads waiting on [a]. */
    fun k() {
        loaded = true
        (a as Object).notifyAll()
    }
}
