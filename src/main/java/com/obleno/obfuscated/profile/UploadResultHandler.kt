/*
 * Turns the HTTP task's outcome into analytics and the launcher's callback: a Success logs
 * completion and reports true, anything else logs an error code and reports false.
 */
package com.obleno.obfuscated.profile

import com.ad.core.utils.phone.ResultIO
import com.ad.core.utils.phone.URLDataTask
import com.obleno.common.SDKError
import com.obleno.datacollector.DataCollectorManager

internal class UploadResultHandler(
    private val uploadAction: ProfileUploadAction
) : (URLDataTask, ResultIO<Pair<String, Map<String, List<String>>>, Error>) -> Unit {

    override fun invoke(urlDataTask: URLDataTask, ioResult: ResultIO<Pair<String, Map<String, List<String>>>, Error>) {
        if (ioResult is ResultIO.Success<*, *>) {
            DataCollectorManager.analyticsLogFinish("profile")
            uploadAction.launcher.callback(true)
        } else {
            // A failure that is not an SDKError logs a null error code.
            val error = ioResult.failure as? SDKError
            DataCollectorManager.analyticsLogError(error?.sdkErrorCode, "profile")
            uploadAction.launcher.callback(false)
        }
    }
}
