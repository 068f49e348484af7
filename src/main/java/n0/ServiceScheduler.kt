package n0

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import app.framework.init.CloudTokenSender
import app.store.PreferenceStore
import com.norrilor.serendipity.internal.work.DailyWorker
import java.util.concurrent.TimeUnit

/**
 * Schedules the location SDK's background work once the framework is registered
 *
 * @property mode - The scheduling mode the framework was set up with
 */
class ServiceScheduler(val mode: Int) {

    companion object {
        private const val DAILY_WORK = "norrilor_daily_work"

        /** The daily sync: uploads and processing, on a network connection, while the user consents */
        @JvmStatic
        fun scheduleJobs(context: Context, store: PreferenceStore) {
            if (!store.isUserConsentGranted) return
            val constraints = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
            val request = PeriodicWorkRequest.Builder(DailyWorker::class.java, 1, TimeUnit.DAYS)
                .setConstraints(constraints)
                .build()
            WorkManager.getInstance(context)
                .enqueueUniquePeriodicWork(DAILY_WORK, ExistingPeriodicWorkPolicy.KEEP, request)
        }

        /** Sends the push token to the framework's server */
        @JvmStatic
        fun sendCloudToken(context: Context, store: PreferenceStore) {
            Thread(CloudTokenSender(context, 0, store)).start()
        }
    }
}
