/*
 * Runs one HTTP request off the main thread and hands its outcome back as a ResultIO on the main
 * dispatcher. Each execute method launches a coroutine on Dispatchers.Main and switches to
 * Dispatchers.IO for a blocking Utils call built from the constructor values. It then maps either
 * the response or a thrown exception to a Success, or to a Failure carrying an SDKError code. The
 * launched Job is kept in one field so cancel can stop the request. The two execute methods differ
 * only in which Utils call they make and what counts as usable data.
 */
package com.ad.core.utils.phone

import com.obleno.common.SDKError
import com.obleno.common.Utils
import com.obleno.common.exceptions.Not2xxHTTPStatusCodeException
import com.obleno.common.log.LogType

import java.io.IOException
import java.io.InterruptedIOException
import java.net.MalformedURLException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import logging.Logger
import network.ApiResponse

class URLDataTask @JvmOverloads
constructor(
    val urlString: String,
    val httpMethod: Utils.HttpMethodEnum = Utils.HttpMethodEnum.GET,
    val headers: Map<String, String>? = null,
    val body: ByteArray? = null,
    val timeout: Int? = 60000) {

    // Holds only the most recent launch: each execute call replaces it, so cancel reaches only the
    // latest request.
    private var job: Job? = null

    // Does nothing before the first execute call, since job is still null.
    fun cancel() {
        job?.cancel()
    }

    // The callback receives this task and either the response text paired with the header map, or
    // an Error. A null callback means the result is still computed and logged but dropped.
    fun execute(callback: ((task: URLDataTask, result: ResultIO<Pair<String, Map<String, List<String>>>, Error>) -> Unit)? = null) {

        // Retrieve data
        job = CoroutineScope(Dispatchers.Main).launch {
            // Every branch and catch clause ends in a ResultIO, so the try expression itself
            // assigns urlTaskResult on every path.
            val urlTaskResult: ResultIO<Pair<String, Map<String, List<String>>>, Error> = try {

                // Call on network thread
                val responsePair = withContext(Dispatchers.IO) {
                    Utils.synchronousApiCall(this@URLDataTask.urlString, this@URLDataTask.httpMethod, this@URLDataTask.headers, this@URLDataTask.body, this@URLDataTask.timeout)
                }

                // A null response pair also gives null here, so it takes the same
                // BAD_DATA_FROM_REMOTE branch as missing text.
                val stringData = responsePair?.first
                // Method, URL and headers are logged only once the call has returned without
                // throwing.
                Logger.log(LogType.v, "URLDataTask", "httpMethod: ${this@URLDataTask.httpMethod} , url: ${this@URLDataTask.urlString}")

                // Log headers
                this@URLDataTask.headers?.forEach {
                    Logger.log(LogType.v, "URLDataTask", "url: ${this@URLDataTask.urlString}, Header: ${it.key} -> ${it.value}")
                }

                if (stringData != null) {
                    // The !! cannot fail, because a non-null stringData implies that responsePair
                    // was non-null.
                    ResultIO.Success(Pair(stringData, responsePair!!.second))
                } else {
                    Logger.log(LogType.e, "URLDataTask", SDKError.SDKErrorCode.BAD_DATA_FROM_REMOTE.toString())
                    ResultIO.Failure(SDKError.buildSdkError(SDKError.SDKErrorCode.BAD_DATA_FROM_REMOTE))
                }
            } catch (malformedUrlException: MalformedURLException) {
                // MalformedURLException and UnknownHostException are IOExceptions, so their
                // clauses must stay above the general IOException clause, or they would be
                // reported as REQUEST_INTERRUPTED.
                Logger.log(LogType.e, "URLDataTask", SDKError.SDKErrorCode.MALFORMED_URL.toString())
                ResultIO.Failure(SDKError.buildSdkError(SDKError.SDKErrorCode.MALFORMED_URL))
            } catch (timeoutException: SocketTimeoutException) {
                Logger.log(LogType.e, "URLDataTask", SDKError.SDKErrorCode.REQUEST_TIMEOUT.toString())
                ResultIO.Failure(SDKError.buildSdkError(SDKError.SDKErrorCode.REQUEST_TIMEOUT))
            } catch (unknownHostException: UnknownHostException) {
                Logger.log(LogType.e, "URLDataTask", SDKError.SDKErrorCode.UNKNOWN_HOST.toString())
                ResultIO.Failure(SDKError.buildSdkError(SDKError.SDKErrorCode.UNKNOWN_HOST))
            } catch (interruptionException: InterruptedIOException) {
                // Reached only by InterruptedIOExceptions other than SocketTimeoutException, which
                // the earlier clause takes. A timeout therefore reports REQUEST_TIMEOUT rather
                // than REQUEST_CANCELED.
                Logger.log(LogType.e, "URLDataTask", SDKError.SDKErrorCode.REQUEST_CANCELED.toString())
                ResultIO.Failure(SDKError.buildSdkError(SDKError.SDKErrorCode.REQUEST_CANCELED))
            } catch (cancellationException: CancellationException) {
                // Cancelling the job while withContext is suspended makes it throw this, so that
                // request still reaches the callback as REQUEST_CANCELED.
                Logger.log(LogType.e, "URLDataTask", SDKError.SDKErrorCode.REQUEST_CANCELED.toString())
                ResultIO.Failure(SDKError.buildSdkError(SDKError.SDKErrorCode.REQUEST_CANCELED))
            } catch (applicationIoException: IOException) {
                // Catches any IOException not taken by the more specific clauses above.
                Logger.log(LogType.e, "URLDataTask", SDKError.SDKErrorCode.REQUEST_INTERRUPTED.toString())
                ResultIO.Failure(SDKError.buildSdkError(SDKError.SDKErrorCode.REQUEST_INTERRUPTED))
            } catch (not200HttpCodeException: Not2xxHTTPStatusCodeException) {
                // Only 403 has its own code; for example, a 404 or a 500 maps to
                // RESPONSE_HTTP_STATUS_CODE_NOT_HANDLED.
                if (not200HttpCodeException.httpStatusCode == 403) {
                    Logger.log(LogType.e, "URLDataTask", SDKError.SDKErrorCode.RESPONSE_403_FORBIDDEN.toString())
                    ResultIO.Failure(SDKError.buildSdkError(SDKError.SDKErrorCode.RESPONSE_403_FORBIDDEN))
                } else {
                    Logger.log(LogType.e, "URLDataTask", SDKError.SDKErrorCode.RESPONSE_HTTP_STATUS_CODE_NOT_HANDLED.toString())
                    ResultIO.Failure(SDKError.buildSdkError(SDKError.SDKErrorCode.RESPONSE_HTTP_STATUS_CODE_NOT_HANDLED))
                }
            } catch (exception: Exception) {
                // Any other exception maps to BAD_DATA_FROM_REMOTE and, unlike the clauses above,
                // writes no log entry.
                ResultIO.Failure(SDKError.buildSdkError(SDKError.SDKErrorCode.BAD_DATA_FROM_REMOTE))
            }

            // Runs on the main dispatcher for both Success and Failure.
            callback?.invoke(this@URLDataTask, urlTaskResult)
        }
    }

    // Same flow as execute, but through Utils.apiCall, yielding the whole ApiResponse. The
    // callback takes the task as its receiver, so inside it this refers to the task.
    fun executeForApiResponse(callback: (URLDataTask.(result: ResultIO<ApiResponse, Error>) -> Unit)? = null) {

        // Retrieve data
        job = CoroutineScope(Dispatchers.Main).launch {
            val urlTaskResult: ResultIO<ApiResponse, Error> = try {

                // Call on network thread
                val apiResponse = withContext(Dispatchers.IO) {
                    Utils.apiCall(this@URLDataTask.urlString, this@URLDataTask.httpMethod, this@URLDataTask.headers, this@URLDataTask.body, this@URLDataTask.timeout)
                }

                Logger.log(LogType.v, "URLDataTask", "httpMethod: ${this@URLDataTask.httpMethod} , url: ${this@URLDataTask.urlString}")

                // Log headers
                this@URLDataTask.headers?.forEach {
                    Logger.log(LogType.v, "URLDataTask", "url: ${this@URLDataTask.urlString}, Header: ${it.key} -> ${it.value}")
                }

                // A null response or a null body counts as bad data, so a Success here always
                // carries a non-null body.
                if (apiResponse?.body != null) {
                    ResultIO.Success(apiResponse)
                } else {
                    Logger.log(LogType.e, "URLDataTask", SDKError.SDKErrorCode.BAD_DATA_FROM_REMOTE.toString())
                    ResultIO.Failure(SDKError.buildSdkError(SDKError.SDKErrorCode.BAD_DATA_FROM_REMOTE))
                }
            } catch (malformedUrlException: MalformedURLException) {
                Logger.log(LogType.e, "URLDataTask", SDKError.SDKErrorCode.MALFORMED_URL.toString())
                ResultIO.Failure(SDKError.buildSdkError(SDKError.SDKErrorCode.MALFORMED_URL))
            } catch (timeoutException: SocketTimeoutException) {
                Logger.log(LogType.e, "URLDataTask", SDKError.SDKErrorCode.REQUEST_TIMEOUT.toString())
                ResultIO.Failure(SDKError.buildSdkError(SDKError.SDKErrorCode.REQUEST_TIMEOUT))
            } catch (unknownHostException: UnknownHostException) {
                Logger.log(LogType.e, "URLDataTask", SDKError.SDKErrorCode.UNKNOWN_HOST.toString())
                ResultIO.Failure(SDKError.buildSdkError(SDKError.SDKErrorCode.UNKNOWN_HOST))
            } catch (interruptionException: InterruptedIOException) {
                Logger.log(LogType.e, "URLDataTask", SDKError.SDKErrorCode.REQUEST_CANCELED.toString())
                ResultIO.Failure(SDKError.buildSdkError(SDKError.SDKErrorCode.REQUEST_CANCELED))
            } catch (cancellationException: CancellationException) {
                Logger.log(LogType.e, "URLDataTask", SDKError.SDKErrorCode.REQUEST_CANCELED.toString())
                ResultIO.Failure(SDKError.buildSdkError(SDKError.SDKErrorCode.REQUEST_CANCELED))
            } catch (applicationIoException: IOException) {
                Logger.log(LogType.e, "URLDataTask", SDKError.SDKErrorCode.REQUEST_INTERRUPTED.toString())
                ResultIO.Failure(SDKError.buildSdkError(SDKError.SDKErrorCode.REQUEST_INTERRUPTED))
            } catch (not200HttpCodeException: Not2xxHTTPStatusCodeException) {
                // Same mapping as in execute: 403 gets RESPONSE_403_FORBIDDEN, and every other
                // status gets RESPONSE_HTTP_STATUS_CODE_NOT_HANDLED.
                if (not200HttpCodeException.httpStatusCode == 403) {
                    Logger.log(LogType.e, "URLDataTask", SDKError.SDKErrorCode.RESPONSE_403_FORBIDDEN.toString())
                    ResultIO.Failure(SDKError.buildSdkError(SDKError.SDKErrorCode.RESPONSE_403_FORBIDDEN))
                } else {
                    Logger.log(LogType.e, "URLDataTask", SDKError.SDKErrorCode.RESPONSE_HTTP_STATUS_CODE_NOT_HANDLED.toString())
                    ResultIO.Failure(SDKError.buildSdkError(SDKError.SDKErrorCode.RESPONSE_HTTP_STATUS_CODE_NOT_HANDLED))
                }
            } catch (exception: Exception) {
                ResultIO.Failure(SDKError.buildSdkError(SDKError.SDKErrorCode.BAD_DATA_FROM_REMOTE))
            }

            // Passes the task as the lambda's receiver, followed by the result.
            callback?.invoke(this@URLDataTask, urlTaskResult)
        }
    }
}
