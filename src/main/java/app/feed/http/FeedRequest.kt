/*
 * Holds the settings of one feed request and passes name, URL, header builder and method to
 * FeedParameters. All timeouts and retryDelay are in milliseconds, with 10000 as the default;
 * connectTimeout and writeTimeout are var, and CachingHttpFeed overwrites them with a dynamic
 * host's timeout.
 */
package app.feed.http

import com.renvolia.framework.base.feed.HttpMethod
import feed.FeedParameters
import feed.HeaderBuilder
import okhttp3.Interceptor

class FeedRequest(
    val feedName: String = "Unknown Feed",
    private var url: String = "",
    val cacheMaxAge: Int = -1,
    private val headerBuilder: HttpHeaderBuilder = HttpHeaderBuilder(),
    val method: HttpMethod = HttpMethod.GET,
    var connectTimeout: Long = 10000L,
    val readTimeout: Long = 10000L,
    var writeTimeout: Long = 10000L,
    val retryDelay: Long = 10000L,
    val interceptors: List<Interceptor>? = null,
    val retries: Int = 0,
    val revalidate: Boolean = true,
    val useCache: Boolean = true,
    val postData: String? = null,
    val dynamicHostKey: String? = null,
    val aimHeaders: Boolean = true

) : FeedParameters(feedName, 0, url, headerBuilder, method) {

    companion object {
        init {
            // A default request is built once when the class is loaded
            FeedRequest()
        }
    }

    override fun getHeaderBuilder(): HeaderBuilder {
        return headerBuilder
    }

    /**
     * Works on this class's own field, so a URL changed through setUrl is the one requested and
     * also gives a new cache key.
     */
    override fun getUrl(): String {
        return url
    }

    override fun setUrl(url: String) {
        this.url = url
    }
}
