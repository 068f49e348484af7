package util

import android.util.Log
import app.util2.TimeConstants
import java.util.concurrent.TimeUnit

/**
 * Defaults of the location SDK, used when the server config gives no value
 */
object SdkConstants {

    /** The level the SDK logs at */
    const val LOG_LEVEL = Log.WARN

    /** How far back (ms) cluster locations are read */
    @JvmField
    val DEFAULT_CLUSTER_LOCATIONS_AGE: Long = TimeUnit.MILLISECONDS.convert(21, TimeUnit.DAYS)

    /** The distance (m) moved before the geofences are placed again */
    @JvmField
    val SMALL_SIZE_LIMIT: Int = TimeConstants.smallSizeLimit

    /** The distance (m) moved before the points of interest are synced again */
    @JvmField
    val SYNC_POI_UPDATE_THRESHOLD: Int = TimeConstants.largeSizeLimit
}
