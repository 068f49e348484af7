package sync

import android.content.Context
import app.store.PreferenceStore

/**
 * Base of the settings a framework part is configured with (the consent manager's, the player's);
 * also starts the SDK's daily background sync.
 */
open class BackgroundSyncHelper {

    companion object {
        /**
         * Runs the daily sync (lifecycle, clustering, uploads) with the SDK's [store], unless a sync
         * is running already. Call it off the main thread.
         */
        @JvmStatic
        @Suppress("UNUSED_PARAMETER")
        fun sync(context: Context, store: PreferenceStore) {
            if (SyncTaskRunner.running.compareAndSet(false, true)) {
                SyncTaskRunner.runSync(context)
            }
        }
    }
}
