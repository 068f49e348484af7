package socioeconomic

import android.content.Context
import android.util.Pair
import api.ApiClient
import app.store.PreferenceStore
import app.util2.DateUtils
import com.google.gson.Gson
import com.norrilor.serendipity.internal.servicelayer.retrofit.response.ResponseSocioeconomic
import com.norrilor.serendipity.internal.servicelayer.serialisable.analytics.APIError
import java.io.IOException

/** Fetches the socioeconomic codes of map tiles from the framework's service layer. */
object Logger {

    // The classification scheme and its version that the codes are asked in.
    private const val CLASSIFICATION = "acorn"
    private const val VERSION = 1

    // (true, the codes) when the service answered, else (false, null) with the failure recorded as an API error.
    fun fetchSocioeconomic(
        context: Context,
        store: PreferenceStore,
        quadTrees: List<String>
    ): Pair<Boolean, ResponseSocioeconomic?> {
        val frameworkData = store.frameworkData ?: return Pair(false, null)
        val call = ApiClient.getInstance(store).service.getSocioeconomicCodes(
            frameworkData.authenticationToken,
            frameworkData.clientId,
            VERSION,
            CLASSIFICATION,
            quadTrees
        )
        val code = try {
            val response = call.execute()
            if (response.isSuccessful) return Pair(true, response.body())
            response.code()
        } catch (e: IOException) {
            499
        }
        val now = System.currentTimeMillis()
        val apiError = Gson().toJson(APIError("socioeconomic", code, DateUtils.formatDate(now), 1), APIError::class.java)
        PreferenceStore.savePoi(DateUtils.getDayOfYear(now), context, apiError)
        return Pair(false, null)
    }
}
