/*
 * Fetches a feed over HTTP with OkHttp and keeps a file copy of each successful body in the app's
 * files directory, named from an md5 of the feed name, URL and retry count. execute builds the
 * headers, adding If-Modified-Since and If-None-Match from the FeedHandler when revalidating, and
 * may swap the host and timeouts through DynamicHostManager. It then runs the call synchronously
 * while a one-thread scheduler holds a MultiTaskRunnable for retryDelay. A 2xx reply is streamed
 * to the cache file by cacheResponse, and its validators are stored back in the FeedHandler. A 304
 * reply is served by openStream from the cached file or a raw resource; the current body is kept
 * in responseBody, so cacheResponse only works after execute has set it.
 */
package app.feed.http

import appcontext.ContextHolder
import android.content.Context
import android.content.res.Resources
import appinfo.getVersionCode
import appinfo.getVersionName
import com.nornevan.c98fm.R
import com.renvolia.framework.base.feed.HttpMethod
import com.renvolia.framework.utils.dynamichost.DynamicHostManager
import com.renvolia.framework.utils.extensions.md5
import app.dispatch.MultiTaskRunnable
import feed.Feed
import com.renvolia.framework.feed.FeedHandler
import feed.FeedParameters
import com.renvolia.framework.feed.ProviderResult
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.net.URL
import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import logging.logDebug
import logging.logError
import logging.logErrorWithThrowable
import logging.logInfo
import logging.logWarning
import logging.logWarningWithThrowable
import okhttp3.Headers
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import okio.BufferedSource
import okio.buffer
import okio.sink

/**
 * Each instance wraps one FeedRequest; execute overwrites the client, requestBody and responseBody
 * fields on every call, so those fields always describe the latest call.
 */
class CachingHttpFeed(private val request: FeedRequest) : Feed(request) {

    companion object {

        /**
         * Shared base client; execute derives a per-request client from it with newBuilder, which
         * in OkHttp reuses its connection pool and dispatcher.
         */
        private val sharedClient = OkHttpClient()

        /**
         * Returns null when ContextHolder holds no context; execute then returns an empty
         * ProviderResult, and openStream skips both the cache file and the resource.
         */
        private fun getAppContext(): Context? {

            return ContextHolder.context.get()
        }

        /**
         * Used by openStream, execute and cacheResponse alike, so all three resolve the same key
         * to the same file; if encoding fails, every key falls back to one shared name.
         */
        fun cacheFileName(name : String) : String {

            return try {
                URLEncoder.encode(name, "UTF-8")
            } catch (ex : Exception) {
                "temp.cache"
            }
        }
    }

    override fun getFeedName(): String
    {
        return request.feedName
    }

    override fun getRequest(): FeedParameters
    {
        return request
    }

    private lateinit var client : OkHttpClient
    private var requestBody : RequestBody? = null
    private var responseBody : ResponseBody? = null

    /**
     * The key changes whenever the feed name, URL or retry count changes: feed "news" with URL U
     * and retries 2 gives "newsU2". Callers hash it with md5 and use the hash both as the file
     * name and as the FeedHandler key for validators.
     */
    private fun getCacheKey() : String {

        return "${request.feedName}${request.getUrl()}${request.retries}"
    }

    /**
     * Serves the locally stored body, used for 304 replies; the caller owns the returned stream
     * and must close it.
     */
    override fun openStream() : InputStream? {

        // Attempt to load from cache first if enabled
        val feedName = getFeedName()
        var cacheStream: InputStream? = null

        // When caching is off or no context is available, the cache file is skipped and only the
        // resource fallback runs.
        if (request.useCache) {

            val context = getAppContext()

            if (context != null) {

                logInfo(feedName, "Loading from cache...")

                val cacheKey = md5(getCacheKey())
                val file = File(context.filesDir, cacheFileName(cacheKey))

                // An existing file is returned whatever its age; no expiry check happens here.
                cacheStream = if (file.exists()) {
                    FileInputStream(file)
                } else {
                    logDebug(feedName, "Cannot find in cache...")
                    null
                }
            }
        }

        if (cacheStream == null) {
            val resourceId = request.cacheMaxAge
            logInfo(feedName, "Loading from resource...")
            // Resource lookup failures are logged and become null instead of propagating, so the
            // method returns null when neither source is found.
            cacheStream = getAppContext()?.let {
                try {
                    it.resources.openRawResource(resourceId)
                } catch (e: Resources.NotFoundException) {
                    logWarningWithThrowable(e, feedName, "Can't find resource")
                    null
                } catch (e: NullPointerException) {
                    logWarningWithThrowable(e, feedName, "Can't find resource")
                    null
                }
            }
        }

        return cacheStream
    }

    /**
     * Runs the request on the calling thread and fills a ProviderResult; any exception during the
     * call is logged and leaves success unset in the returned result.
     */
    override fun execute(feedHandler: FeedHandler<*>) : ProviderResult {

        val feedName = getFeedName()
        logInfo(feedName, "start")

        val result = ProviderResult()

        // Without a context nothing is sent and an empty ProviderResult is returned.
        val context = getAppContext() ?: return result

        val cacheKey = md5(getCacheKey())

        // This map is changed in place below with validator headers and is read again later for
        // Content-Type.
        val headers = request.getHeaderBuilder().getHeaders()

        // Validators are only sent when a stored copy could answer a 304: the cache file exists,
        // or cacheMaxAge is zero or more.
        if (request.revalidate && request.useCache) {

            val file = File(context.filesDir, cacheFileName(cacheKey))

            if (file.exists() || request.cacheMaxAge >= 0) {

                val lastModified = feedHandler.getModifiedDateFor(cacheKey)
                lastModified?.let {
                    headers["If-Modified-Since"] = it
                }

                val etag = feedHandler.getEtagFor(cacheKey)
                etag?.let {
                    headers["If-None-Match"] = it
                }
            }
        }

        val headerBuilder = Headers.Builder()
        headers.forEach { (key, value) ->
            headerBuilder.add(key, value)
        }
        if (request.aimHeaders) {

            // add AIM headers
            headerBuilder.add("AIM-App-Platform", "Android")
            // Non-ASCII characters are stripped because OkHttp rejects header values outside
            // printable ASCII; an app name with an accented letter simply loses that letter.
            headerBuilder.add("AIM-App-Name", context.getString(R.string.app_name).replace("[^\\x00-\\x7F]".toRegex(), ""))
            headerBuilder.add("AIM-App-Version-Name", getVersionName(context).replace("[^\\x00-\\x7F]".toRegex(), ""))
            headerBuilder.add("AIM-App-Version-Code", getVersionCode(context).toString())
        }

        var urlString = request.getUrl()

        // Only the host is replaced; protocol, port, and path with query are kept. The host's
        // timeout in seconds becomes the write and connect timeout in milliseconds, so 5 gives
        // 5000, while the read timeout is unchanged. Any error here leaves the original URL.
        request.dynamicHostKey?.let { dynamicHostKey ->

            try {

                val url = URL(urlString)
                val host = DynamicHostManager.getHost2(dynamicHostKey)
                if (host != null) {
                    val updatedUrl = URL(
                            url.protocol,
                            host.host,
                            url.port,
                            url.file
                    )
                    urlString = updatedUrl.toString()

                    val timeout = host.timeoutSeconds * 1000L
                    request.writeTimeout = timeout
                    request.connectTimeout = timeout
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        val unit = TimeUnit.MILLISECONDS
        // All timeouts are in milliseconds; the request's interceptors go onto a copy, so the
        // shared client is never changed.
        val clientBuilder = sharedClient.newBuilder()
        clientBuilder.writeTimeout(request.writeTimeout, unit)
        clientBuilder.readTimeout(request.readTimeout, unit)
        clientBuilder.connectTimeout(request.connectTimeout, unit)
        request.interceptors?.forEach {
            clientBuilder.interceptors().add(it)
        }
        client = clientBuilder.build()

        val requestBuilder = Request.Builder()
                .url(urlString)
                .headers(headerBuilder.build())

        // The body's media type comes from the request's Content-Type header, with text/plain as
        // the default.
        request.postData?.let {
            val contentType = headers["Content-Type"]
            if(contentType != null) {
                requestBody = it.toRequestBody(contentType.toMediaType())
            } else {
                requestBody = it.toRequestBody("text/plain".toMediaType())
            }
        }

        // POST, PUT and PATCH without postData leave the builder on its default method, GET;
        // DELETE without data sends an empty body.
        when(request.method)
        {
            HttpMethod.GET -> requestBuilder.method("GET", null)
            HttpMethod.HEAD -> requestBuilder.method("HEAD", null)
            HttpMethod.POST ->
            {
                val body = requestBody
                if(body != null) requestBuilder.post(body)
            }
            HttpMethod.PUT ->
            {
                val body = requestBody
                if(body != null) requestBuilder.method("PUT", body)
            }
            HttpMethod.DELETE ->
            {
                val body = requestBody
                if(body != null) requestBuilder.method("DELETE", body)
                else requestBuilder.method("DELETE", ByteArray(0).toRequestBody())
            }
            HttpMethod.PATCH ->
            {
                val body = requestBody
                if(body != null) requestBuilder.method("PATCH", body)
            }
            else -> {
                // Do nothing...
            }
        }

        val r = requestBuilder.build()

        val startTime = Date().time

        val c = client.newCall(r)

        // Create an executor for posting a delayed callback
        val executor = Executors.newScheduledThreadPool(1)
        // The task receives the call and this feed and runs after retryDelay milliseconds, unless
        // shutdownNow in finally cancels it because the call has already finished.
        executor.schedule(MultiTaskRunnable(c, 9, this), request.retryDelay, TimeUnit.MILLISECONDS)

        try {

            logInfo(feedName, "#######################################################")
            logInfo(feedName, "Request: ")
            logHeaders(r.headers)
            logInfo(feedName, "Url: $urlString")
            logInfo(feedName, "Type: ${r.method}")
            if(requestBody != null) logDebug(feedName, "Post data: ${request.postData}")
            logInfo(feedName, "-/-/-/-/-/-/-/-/-/-/-/-/-/-/-/-/-/-/-/-/-/-/-/-/-/-/-/-")

            // Execute the request
            val response = c.execute()

            // Kept in the field so cacheResponse reads this same body.
            responseBody = response.body

            logInfo(feedName, "#######################################################")
            logInfo(feedName, "Response: ")
            logInfo(feedName, "Response code: ${response.code}")
            result.responseCode = response.code
            result.headers = response.headers.toMap()
            logHeaders(response.headers)
            logInfo(feedName, "-/-/-/-/-/-/-/-/-/-/-/-/-/-/-/-/-/-/-/-/-/-/-/-/-/-/-/-")

            // Dynamic host manager
            request.dynamicHostKey?.let { dynamicHostKey ->

                val duration = Date().time - startTime

                // Round-trip time in milliseconds is reported only for 2xx replies; a 304 is
                // reported neither as a success nor as an error.
                if(response.isSuccessful) {
                    DynamicHostManager.setResponseTime2(duration, dynamicHostKey, urlString)
                } else if(response.code != 304) {
                    DynamicHostManager.setError2(dynamicHostKey, urlString)
                } else {
                    dynamicHostKey.logWarning(feedName, "Response code 304 skipping DynamicHostManager update")
                }
            }

            // The order of branches matters: 304 must be tested before isSuccessful, since
            // isSuccessful is true only for codes 200 to 299.
            if (responseBody == null) {

                logDebug(feedName, "Body is null")

            } else if (response.code == 304) {

                result.success = true

                // A 304 carries no new body, so the stored copy or the raw resource is returned
                // instead.
                result.stream = openStream()
            }
            else if (!response.isSuccessful)
            {
                Exception("Request was not successful, code: ${response.code} :- ${response.message}")

                // string() reads the whole error body and closes it.
                logError(feedName, "Error response: ${responseBody?.string()}")
            }
            else
            {
                // cacheResponse returns a stream over the written file, or over the network body
                // when caching is off or writing fails.
                result.success = true

                // No errors so lets cache
                result.stream = cacheResponse(context, response, feedHandler)
            }

            // Get system time on the server
            parseServerDate(response)?.let { httpServerTime ->
                val timeNow = System.currentTimeMillis()
                val serverClientOffset = httpServerTime - timeNow
            }

            // Update result with timestamp from http server
            result.serverTime = parseServerDate(response)

        } catch (ex : Exception) {

            logErrorWithThrowable(ex, feedName, "Network Error ${ex.localizedMessage}")

        } finally {
            executor.shutdownNow()
        }

        return result
    }

    /**
     * SimpleDateFormat is not thread-safe, so each feed keeps its own instance; Locale.UK keeps
     * day and month names in English, and Z also accepts zone names such as GMT when parsing.
     */
    private val dateFormat = SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss Z", Locale.UK)

    /**
     * Returns the Date header as epoch milliseconds, or null when the header is missing or cannot
     * be parsed.
     */
    private fun parseServerDate(response : Response) : Long? {

        try {
            val date = response.header("Date") ?: return null
            val postDate = dateFormat.parse(date) ?: return null
            return postDate.time
        } catch (t: Exception) {
            logError(getFeedName(), "httpServerTime: null (Unknown)")
            return null
        }
    }

    /**
     * Copies the body into the cache file, then records Last-Modified and ETag under the same md5
     * key that execute reads for revalidation.
     */
    private fun cacheResponse(context : Context, response : Response, feedHandler : FeedHandler<*>) : InputStream? {

        val cacheKey = md5(getCacheKey())
        val feedName = getFeedName()

        if (!request.useCache)
        {
            return responseBody?.source()?.inputStream()
        }

        val body = responseBody
        val file = File(context.filesDir, cacheFileName(cacheKey))

        var stream : InputStream? = null
        
        try
        {

            logDebug(feedName, "Written to cache")
            logDebug(feedName, "cacheFilename: ${cacheFileName(cacheKey)}")

            val sink = file.sink().buffer()
            val source = body?.source() as BufferedSource
            // read returns -1 at the end of the body; emitCompleteSegments writes each full
            // segment to the file as it fills, and close writes the remainder.
            while (source.read(sink.buffer, 8192) != -1L) {
                sink.emitCompleteSegments()
            }
            sink.close()

            // Store last modified or e-tag
            val lastModified = response.header("Last-Modified")
            // Validators are saved only after the file has been fully written, so an exception
            // during the copy stores none.
            lastModified?.let {
                feedHandler.setLastModifiedFor(cacheKey, it)
            }

            val eTag = response.header("ETag")
            eTag?.let {
                feedHandler.setEtagFor(cacheKey, it)
            }

            stream = FileInputStream(file)

        }
        catch (ex : IOException)
        {
            logErrorWithThrowable(ex, feedName, "Failed to load from cache: ")
            // On a write error the network body's source is returned in place of the file.
            stream = body?.source()?.inputStream()
        }

        return stream
    }

    private fun logHeaders(headers : Headers?) {

        if(headers == null) return

        // Walks the headers by index, so a name that repeats is logged once per value.
        for (i in 0 until headers.size) {
            val name = headers.name(i)
            // Credentials are not written to the log
            val value = if (name.equals("Authorization", ignoreCase = true)) "***" else headers.value(i)
            logDebug(getFeedName(), "$name : $value")
        }
    }
}
