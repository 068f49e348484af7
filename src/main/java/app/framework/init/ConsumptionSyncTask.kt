package app.framework.init

import android.content.Context
import api.ConsumptionUploader
import app.store.PreferenceStore

/** Uploads the stored consumptions, once the user has consented and the framework is registered. */
class ConsumptionSyncTask(private val context: Context, val kind: Int, private val store: PreferenceStore) : Runnable {

    override fun run() {
        if (!store.isUserConsentGranted || !store.isFrameworkRegistered) return
        synchronized(ConsumptionUploader.lock) {
            ConsumptionUploader(context, store).sendConsumptions()
        }
    }
}
