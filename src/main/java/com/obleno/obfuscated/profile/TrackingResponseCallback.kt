package com.obleno.obfuscated.profile

import com.ad.core.utils.phone.ResultIO
import com.ad.core.utils.phone.URLDataTask
import com.obleno.common.SDKError
import com.obleno.datacollector.DataCollectorManager

/** Hears the answer to a tracking upload: logs it and tells the request's owner whether it went through. */
internal class TrackingResponseCallback(
    private val sender: TrackingUploadSender
) : (URLDataTask, ResultIO<Pair<String, Map<String, List<String>>>, Error>) -> Unit {

    override fun invoke(task: URLDataTask, result: ResultIO<Pair<String, Map<String, List<String>>>, Error>) {
        if (result is ResultIO.Success<*, *>) {
            DataCollectorManager.analyticsLogFinish("tracking")
            sender.owner.onComplete(true)
        } else {
            DataCollectorManager.analyticsLogError((result.failure as? SDKError)?.sdkErrorCode, "tracking")
            sender.owner.onComplete(false)
        }
    }
}
