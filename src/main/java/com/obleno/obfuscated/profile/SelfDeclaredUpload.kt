/*
 * Posts already serialized self-declared data and reports the outcome as a Boolean through
 * callback, with SelfDeclaredResultHandler turning the request result into that Boolean.
 */
package com.obleno.obfuscated.profile

import com.ad.core.utils.phone.URLDataTask
import com.obleno.common.SDKError
import com.obleno.common.Utils
import com.obleno.datacollector.DataCollectorManager

import android.content.Context as Context2

import java.util.concurrent.atomic.AtomicReference

class SelfDeclaredUpload(
    val nameRef: AtomicReference<String?>,
    context: Context2,
    name: String,
    enabled: Boolean,
    label: String,
    val callback: (Boolean) -> Unit
) : (Boolean, Map<String, String>, ByteArray) -> Unit {

    override fun invoke(isSerialized: Boolean, headers: Map<String, String>, body: ByteArray) {
        if (isSerialized) {
            // The base URL is read from nameRef on each call, so a later change to it affects the
            // next upload.
            val url = "${nameRef.get()}selfDeclared"
            val ud = URLDataTask(url, Utils.HttpMethodEnum.POST, headers, body, 60000)
            ud.execute(SelfDeclaredResultHandler(this))
        } else {
            // When serialization failed, no request is sent; the error is logged and callback
            // receives false.
            DataCollectorManager.analyticsLogError(SDKError.SDKErrorCode.BAD_DATA_AFTER_SERIALIZATION, "selfDeclared")
            callback(false)
        }
    }

}
