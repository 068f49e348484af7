/*
 * Posts serialized tracking data to the owner's base URL with the tracking path appended, and
 * hands the response to a TrackingResponseCallback that wraps this sender. When serialization
 * failed, it logs an analytics error instead and completes the owner with false.
 */
package com.obleno.obfuscated.profile

import com.ad.core.utils.phone.URLDataTask
import com.obleno.common.SDKError
import com.obleno.common.Utils
import com.obleno.datacollector.DataCollectorManager

class TrackingUploadSender(
        internal val owner: TrackingRequestState) : Function3<Boolean, Map<String, String>, ByteArray, Unit> {

    override fun invoke(serialized: Boolean, headers: Map<String, String>, bytes: ByteArray) {
        if (serialized) {
            var domainUrl = owner.baseUrl.get()
            val sb = StringBuilder()
            sb.append(domainUrl)
            // The path is joined with no separator, so a base ending in api/ gives api/tracking;
            // the base has to supply the slash itself.
            domainUrl = "tracking"
            sb.append(domainUrl)
            val strbld = sb.toString()
            URLDataTask(strbld, Utils.HttpMethodEnum.POST, headers, bytes, 60000).execute(TrackingResponseCallback(this))
        } else {
            DataCollectorManager.analyticsLogError(SDKError.SDKErrorCode.BAD_DATA_AFTER_SERIALIZATION, "tracking")
            owner.onComplete.invoke(false)
        }
    }
}
