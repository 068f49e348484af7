package api

import app.store.PreferenceStore
import com.norrilor.serendipity.internal.servicelayer.retrofit.webapi.WebAPIService
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The SDK's client for its back end, at the address the app was registered with (the store's
 * client API).
 */
class ApiClient private constructor(val baseUrl: String) {

    @JvmField
    val service: WebAPIService = Retrofit.Builder()
        .baseUrl(baseUrl)
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(WebAPIService::class.java)

    companion object {
        private var instance: ApiClient? = null

        /** A new client for the address in [store]. */
        @JvmStatic
        fun create(store: PreferenceStore): ApiClient = ApiClient(baseUrlOf(store))

        /** The shared client, made anew when the address in [store] has changed. */
        @JvmStatic
        @Synchronized
        fun getInstance(store: PreferenceStore): ApiClient {
            val baseUrl = baseUrlOf(store)
            return instance?.takeIf { it.baseUrl == baseUrl } ?: ApiClient(baseUrl).also { instance = it }
        }

        private fun baseUrlOf(store: PreferenceStore): String {
            val api = store.securePrefs.getString("CLIENT_API", null)
            require(!api.isNullOrBlank()) { "No client API address stored: the SDK is not configured" }
            return if (api.endsWith("/")) api else "$api/"
        }
    }
}
