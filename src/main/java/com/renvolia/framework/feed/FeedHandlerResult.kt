package com.renvolia.framework.feed

import java.io.InputStream

/** The outcome of one load of a feed: the parsed data, whether it worked and what the server said. */
class FeedHandlerResult<T> {
    var data: T? = null

    // null while loading, then whether the feed loaded and parsed.
    var success: Boolean? = null
    var error: Throwable? = null

    // HTTP response code; -1 while no response came.
    var statusCode: Int = -1
    var stream: InputStream? = null
    var lastModified: String? = null
    var expiry: String? = null
}
