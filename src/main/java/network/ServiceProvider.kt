package network

import app.store.PreferenceStore
import com.norrilor.serendipity.internal.servicelayer.retrofit.webapi.WebAPIService
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The location SDK's web API, at the client API address the framework was registered with
 */
class ServiceProvider private constructor(val baseUrl: String) {

    val service: WebAPIService = Retrofit.Builder()
        .baseUrl(baseUrl)
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(WebAPIService::class.java)

    companion object {
        private var current: ServiceProvider? = null

        /**
         * The web API for the stored client API address; made again when the address changes
         */
        @JvmStatic
        @Synchronized
        fun provide(store: PreferenceStore): ServiceProvider {
            val api = store.securePrefs.getString("CLIENT_API", null).orEmpty()
            val baseUrl = if (api.endsWith("/")) api else "$api/"
            current?.let { if (it.baseUrl == baseUrl) return it }
            return ServiceProvider(baseUrl).also { current = it }
        }

        @JvmStatic
        fun getInstance(store: PreferenceStore): ServiceProvider = provide(store)
    }
}
