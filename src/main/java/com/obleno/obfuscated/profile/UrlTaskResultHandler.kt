package com.obleno.obfuscated.profile

import com.ad.core.utils.phone.ResultIO
import com.ad.core.utils.phone.URLDataTask
import com.obleno.common.SDKError
import com.obleno.datacollector.DataCollectorManager
import com.obleno.obfuscated.profile.PollingCollector.SendRequestBlock

class UrlTaskResultHandler(
    private val owner: SendRequestBlock
) : (URLDataTask, ResultIO) -> Unit {

    override fun invoke(
        task: URLDataTask,
        result: ResultIO
    ) {
        if (result is ResultIO.Success) {
            DataCollectorManager.analyticsLogFinish("polling")
            owner.completion(true)


        } else {
            DataCollectorManager.analyticsLogError((result.getFailure() as? SDKError)?.sdkErrorCode, "polling")
            owner.completion(false)

        }
    }
}
