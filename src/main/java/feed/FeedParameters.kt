package feed

import com.renvolia.framework.base.feed.HttpMethod
import java.net.URL

/**
 * What a feed provider needs to fetch a feed: its name, where it is, the headers to send and the method.
 * Subclasses may keep the address and headers themselves by overriding the accessors.
 */
open class FeedParameters(
    val name: String,
    val id: Int,
    private var address: String,
    private val headers: HeaderBuilder,
    val httpMethod: HttpMethod
) {
    open fun getUrl(): String = address

    open fun setUrl(url: String) {
        address = url
    }

    open fun getHeaderBuilder(): HeaderBuilder = headers

    fun getRequestUrl(): URL = URL(getUrl())
}
