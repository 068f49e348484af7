package storage

import app.storage.ActionLock

/**
 * The locks held while the consumption uploader reads its stores
 */
object StorageLocks {

    /** Consumption data ([app.storage.ConsumptionDatabase]), the same lock its other users hold */
    @JvmField
    val CONSUMPTION: Any = ActionLock.consumptionLock

    /** Connectivity events ([ConnectivityEventStore]) */
    @JvmField
    val CONNECTIVITY = Any()

    /** Device events ([DeviceEventStore]) */
    @JvmField
    val DEVICE = Any()
}
