package sdk

import com.facebook.FacebookSdk

/** Whether the Facebook SDK may log crash and instrument reports: only when it logs app events automatically. */
object CrashFlags {
    @JvmStatic
    fun isLoggingEnabled(): Boolean = FacebookSdk.getAutoLogAppEventsEnabled()
}
