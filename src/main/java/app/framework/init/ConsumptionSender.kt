package app.framework.init

import android.content.Context
import app.storage.ActionLock
import app.storage.ConsumptionDatabase
import app.store.PreferenceStore
import com.norrilor.serendipity.api.SerendipityListener
import com.norrilor.serendipity.api.consumption.Consumption

/**
 * Keeps a consumption (a play, pause or stop of a media asset) for the next upload, when the user has
 * consented, and tells the [listener] how it went. [kind] is the shrinker's task number.
 */
class ConsumptionSender(
    private val store: PreferenceStore,
    private val listener: SerendipityListener?,
    private val context: Context,
    private val consumption: Consumption?,
    val kind: Int
) : Runnable {

    override fun run() {
        if (consumption == null) {
            listener?.onFailure("No consumption to store")
            return
        }
        if (!store.isUserConsentGranted) {
            listener?.onFailure("User consent not granted")
            return
        }
        try {
            synchronized(ActionLock.consumptionLock) {
                ConsumptionDatabase(context).insertConsumption(consumption)
            }
            listener?.onSuccess()
        } catch (e: RuntimeException) {
            listener?.onFailure(e.message)
        }
    }
}
