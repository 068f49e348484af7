package media

import app.media2.Playable
import app.media2.PlayableSource
import app.media2.Track
import okhttp3.Interceptor.Chain

import okhttp3.Interceptor
import okhttp3.Response

/**
 * ExoPlayerAdapter.load sets all three fields before prepareUrl, so buildResponse may read them.
 */
abstract class AuthTokenInterceptor : Interceptor {
    lateinit var bearer: Track
    lateinit var source: Playable
    lateinit var service: PlayableSource
    override fun intercept(chain: Chain): Response {
        // Fails if bearer, source or service have not been set yet.
        bearer
        source
        service
        return buildResponse()
    }

    abstract fun buildResponse(): Response
}
