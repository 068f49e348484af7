package driving

import android.content.Context
import app.store.PreferenceStore
import com.renvolia.framework.utils.androidauto.ConnectionMonitor

/** Tells whether the user is driving (the phone is connected to a car) and keeps what was last seen. */
class DrivingDetector(private val context: Context, private val store: PreferenceStore) {

    /** Keeps whether the user drives, as the ad metadata reports it. */
    fun setDriving(driving: Boolean) {
        store.securePrefs.edit().putBoolean("USER_DRIVING", driving).apply()
        store.setDrivingConnection(driving)
    }

    companion object {
        @JvmStatic
        fun isDriving(context: Context): Boolean = ConnectionMonitor.isCarConnected(context)
    }
}
