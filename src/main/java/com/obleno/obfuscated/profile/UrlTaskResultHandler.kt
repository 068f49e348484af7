/*
 * Turns a URL task's outcome into an analytics log entry and a boolean result for the completion
 * of the SendRequestBlock that sent the request.
 */
package com.obleno.obfuscated.profile

import com.ad.core.utils.phone.ResultIO
import com.ad.core.utils.phone.URLDataTask
import com.obleno.common.SDKError
import com.obleno.datacollector.DataCollectorManager
import com.obleno.obfuscated.profile.PollingCollector.SendRequestBlock

internal class UrlTaskResultHandler(
    private val owner: SendRequestBlock
) : (URLDataTask, ResultIO<Pair<String, Map<String, List<String>>>, Error>) -> Unit {

    override fun invoke(
        task: URLDataTask,
        result: ResultIO<Pair<String, Map<String, List<String>>>, Error>
    ) {
        if (result is ResultIO.Success<*, *>) {
            DataCollectorManager.analyticsLogFinish("polling")
            owner.completion(true)


        } else {
            // A failure that isn't an SDKError is logged with a null error code; in either case
            // completion receives false, which for polling ticks is the no-op block.
            DataCollectorManager.analyticsLogError((result.failure as? SDKError)?.sdkErrorCode, "polling")
            owner.completion(false)

        }
    }
}
