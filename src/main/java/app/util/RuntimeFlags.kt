package app.util

/** Switches the app sets while it runs. */
object RuntimeFlags {
    /** True while location work must not start (the listener has restricted tracking). */
    @JvmField
    @Volatile
    var restricted = false
}
