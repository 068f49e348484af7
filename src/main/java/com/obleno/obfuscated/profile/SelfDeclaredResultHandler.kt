/*
 * Turns the outcome of the self-declared POST into an analytics entry and a true or false result
 * for the owning upload's callback.
 */
package com.obleno.obfuscated.profile

import com.ad.core.utils.phone.ResultIO
import com.ad.core.utils.phone.URLDataTask
import com.obleno.common.SDKError
import com.obleno.datacollector.DataCollectorManager

class SelfDeclaredResultHandler(val parent: SelfDeclaredUpload) :
    (URLDataTask, ResultIO<Pair<String, Map<String, List<String>>>, Error>) -> Unit {
    override fun invoke(task: URLDataTask, ioResult: ResultIO<Pair<String, Map<String, List<String>>>, Error>) {
        when (ioResult) {
            is ResultIO.Success<*, *> -> {
                DataCollectorManager.analyticsLogFinish("selfDeclared")
                parent.callback(true)
            }
            else -> {
                // A failure that is not an SDKError is still logged, but with a null error code.
                DataCollectorManager.analyticsLogError((ioResult.failure as? SDKError)?.sdkErrorCode, "selfDeclared")
                parent.callback(false)
            }
        }
    }
}
