package media

import com.renvolia.framework.player.exo.common.AdsLoaderProviderType
import playerconfig.PlayerConfig

/**
 * How an ExoPlayer adapter sets up its player: load retries, reconnection after an error, the HTTP user agent
 * and headers, the ads loader, and the interceptors that add what a stream's requests need.
 */
open class ExoPlayerConfig(
    /** How many times a failed load is retried. */
    val maxRetries: Int = 3,
    val retryDelayMs: Long = 1000L,
    val useCustomRetryPolicy: Boolean = true,
    val reconnectOnError: Boolean = true,
    val userAgent: String? = System.getProperty("http.agent"),
    val requestHeaders: Map<String, String> = HashMap(),
    val adsLoaderProvider: AdsLoaderProviderType? = null,
    val interceptors: List<AuthTokenInterceptor>? = null
) : PlayerConfig()

/** The player configuration under the name the app's start-up uses; its argument is the load retry count. */
typealias ExoPlayerDelegate = ExoPlayerConfig
