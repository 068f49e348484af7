package lifecycle

import android.content.Context
import api.ConsumptionUploader
import app.store.PreferenceStore
import bootstrap.Bootstrap
import java.util.concurrent.Callable

/**
 * The daily lifecycle step of the sync, run beside the clustering: sends what the SDK gathered since
 * the last lifecycle run ([lastTimestamp]) up to [timestamp] (consumptions and the other daily
 * uploads). True when the uploads ran.
 */
class LifecycleTask(
    private val context: Context,
    private val store: PreferenceStore,
    val lastTimestamp: Long,
    val timestamp: Long
) : Callable<Boolean> {

    override fun call(): Boolean {
        if (!Bootstrap.canSync(context, store)) return false
        synchronized(ConsumptionUploader.lock) {
            ConsumptionUploader(context, store).runSyncTasks()
        }
        return true
    }
}
