package support

import android.content.Context
import api.FrameworkInitialiser
import app.store.PreferenceStore
import app.util2.DateUtils
import sync.BackgroundSyncHelper

/** Helpers of the SDK's framework start: the background sync and when the TCF defaults are due. */
class FrameworkSupport(val kind: Int) {

    /** The initialiser that a framework start hands to its server callbacks. */
    @JvmField
    val initialiser: Any = FrameworkInitialiser()

    companion object {
        /** Days between two fetches of the TCF vendor restriction defaults. */
        private const val TCF_INTERVAL_DAYS = 7L

        /** Runs the SDK's background sync, unless one is running already. */
        @JvmStatic
        fun sync(context: Context, store: PreferenceStore) {
            BackgroundSyncHelper.sync(context, store)
        }

        /** True when the TCF defaults were never fetched or were fetched more than a week ago. */
        @JvmStatic
        @Suppress("UNUSED_PARAMETER")
        fun shouldFetchTcfDefaults(context: Context, store: PreferenceStore): Boolean {
            val last = store.securePrefs.getLong("TCF_PROCESSING_TIMESTAMP", 0L)
            return DateUtils.isDueForMassProcessing(store, System.currentTimeMillis(), last, TCF_INTERVAL_DAYS)
        }
    }
}
