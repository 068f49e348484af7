/*
 * Posts the serialized profile to the launcher's URL with "profile" appended, or, when building
 * failed, logs a serialization error and reports false through the launcher's callback.
 */
package com.obleno.obfuscated.profile

import com.ad.core.utils.phone.URLDataTask
import com.obleno.common.SDKError
import com.obleno.common.Utils
import com.obleno.datacollector.DataCollectorManager

internal class ProfileUploadAction(
    internal val launcher: ProfileSendLauncher
) : (Boolean, Map<String, String>, ByteArray) -> Unit {

    override fun invoke(valid: Boolean, headersMapStrings: Map<String, String>, body: ByteArray) {
        if (valid) {
            // The stored base URL gets "profile" appended directly, so it must end with the path
            // separator; UploadResultHandler receives the outcome.
            URLDataTask(
                "${this@ProfileUploadAction.launcher.urlRef.get()}profile",
                Utils.HttpMethodEnum.POST,
                headersMapStrings,
                body,
                60000
            ).execute(UploadResultHandler(this@ProfileUploadAction))
        } else {
            DataCollectorManager.analyticsLogError(SDKError.SDKErrorCode.BAD_DATA_AFTER_SERIALIZATION,
                "profile")
            this@ProfileUploadAction.launcher.callback(false)
        }
    }
}
