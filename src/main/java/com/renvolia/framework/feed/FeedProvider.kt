package com.renvolia.framework.feed

import feed.FeedParameters
import java.io.InputStream

/** Fetches a feed's data for a handler, from the network, or reads the copy kept on disk. */
interface FeedProvider<R : FeedParameters> {
    fun tag(): String
    fun getRequest(): R
    fun fetch(handler: FeedHandler<*>): ProviderResult
    fun readFromDisk(): InputStream?
}
