package config

import android.content.Context
import api.ApiClient
import app.storage.ActionLock
import app.storage.AnalyticsCountsHelper
import app.store.PreferenceStore
import app.util2.DateUtils
import bootstrap.Bootstrap
import com.norrilor.serendipity.internal.servicelayer.retrofit.request.RequestAuthentication
import java.io.IOException

/**
 * The first step of the daily sync: when the stored authentication token has run out, signs the
 * SDK in again with the back end (telling it the config version and revision the SDK holds) and
 * keeps the new token. A failure is counted in the day's analytics counts.
 */
class ConfigTask(private val context: Context, private val store: PreferenceStore) {

    /** True when a valid token is held afterwards. */
    fun execute(): Boolean {
        val data = store.frameworkData ?: return false
        if (store.isTokenValid) return true
        if (!Bootstrap.canSync(context, store)) return false
        val request = RequestAuthentication(
            data.clientId, data.frameworkId, data.password,
            store.configVersion, store.configRevision, context.packageName
        )
        try {
            val response = ApiClient.getInstance(store).service.auth(request).execute()
            val body = response.body()
            if (response.isSuccessful && body != null) {
                data.authenticationToken = body.authenticationToken
                data.expiresIn = body.expiresIn
                store.setTokenExpiry(body.expiresIn)
                store.setFrameworkData(data)
                return true
            }
        } catch (e: IOException) {
            // Counted below as a failed config fetch
        }
        synchronized(ActionLock.countsLock) {
            AnalyticsCountsHelper(context).incrementCount(DateUtils.getDayOfYear(System.currentTimeMillis()), "count_config")
        }
        return false
    }
}
