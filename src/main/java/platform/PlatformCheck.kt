package platform

import android.os.Build

/** Platform version checks. */
object PlatformCheck {
    /** True on Android 8 (O) and later, where background services must be started as foreground work. */
    @JvmStatic
    fun isSupported(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
}
