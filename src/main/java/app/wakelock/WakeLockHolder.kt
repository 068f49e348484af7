/*
 * Acquires or releases an optional Wi-Fi lock and wake lock together; the two names are used only
 * in log lines.
 */
package app.wakelock

import android.net.wifi.WifiManager
import android.os.PowerManager
import logging.Logger

class WakeLockHolder(
    private val wifiLock: WifiManager.WifiLock?,
    private val wakeLock: PowerManager.WakeLock?,
    private val wifiLockName: String,
    private val wakeLockName: String
) {
    /**
     * set state for wake lock
     *
     * @param isLocked whether to lock held / unlock held wake lock
     */
    @Synchronized
    fun setHeld(isLocked: Boolean) {
        // The method is synchronized so that two threads cannot both see a lock as free and
        // acquire it twice.
        Logger.logDebug(this@WakeLockHolder, "lock($isLocked)")
        if (isLocked) {
            wifiLock?.run {
                // Checking isHeld first stops repeated calls with the same value from stacking
                // acquires on a reference-counted lock, so one false call releases what true took.
                // A null lock is ignored.
                if (!isHeld) {
                    Logger.logDebug(this@WakeLockHolder, "Acquire WifiLock $wifiLockName")
                    acquire()
                }
            }
            wakeLock?.run {
                if (!isHeld) {
                    Logger.logDebug(this@WakeLockHolder, "Acquire WakeLock $wakeLockName")
                    acquire()
                }
            }
        } else {
            wifiLock?.run {
                if (isHeld) {
                    Logger.logDebug(this@WakeLockHolder, "Release WifiLock $wifiLockName")
                    release()
                }
            }
            wakeLock?.run {
                if (isHeld) {
                    Logger.logDebug(this@WakeLockHolder, "Release WakeLock $wakeLockName")
                    release()
                }
            }
        }
    }
}
