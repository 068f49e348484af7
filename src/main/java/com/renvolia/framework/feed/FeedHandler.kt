package com.renvolia.framework.feed

/**
 * Parses what a feed provider fetched, and keeps the cache validators (ETag, Last-Modified) of the
 * addresses it fetched, by the MD5 of the address.
 */
interface FeedHandler<T> {
    fun onParseData(providerResult: ProviderResult, handlerResult: FeedHandlerResult<T>): FeedHandlerResult<T>

    fun getEtagFor(md5Url: String): String?
    fun getModifiedDateFor(md5Url: String): String?
    fun setEtagFor(md5Url: String, eTag: String)
    fun setLastModifiedFor(md5Url: String, httpLastModified: String)
}
